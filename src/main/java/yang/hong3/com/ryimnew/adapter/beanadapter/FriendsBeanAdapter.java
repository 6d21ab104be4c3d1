/*
 * Maps each company user, in input order, to one entry of a flat FriendsFragmentBean coded 200.
 * Along the way it registers each user's id, name and icon with RongUserInfoManager.
 */
package yang.hong3.com.ryimnew.adapter.beanadapter;

import android.net.Uri;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.entity.CompanyUserBean;
import yang.hong3.com.ryimnew.entity.FriendsFragmentBean;

public class FriendsBeanAdapter {

    public FriendsFragmentBean change(List<CompanyUserBean> companyUserBeen){

        FriendsFragmentBean fragmentBean = new FriendsFragmentBean();
        fragmentBean.setCode(200);

        List<FriendsFragmentBean.ResultBean> resultBeen = fragmentBean.getResult();
        // getResult may be null on a new bean, so a list is attached first. An empty input leaves
        // that list empty but still coded 200.
        if(resultBeen==null){
            resultBeen = new ArrayList<>();
            fragmentBean.setResult(resultBeen);
        }

        for(int i = 0;i<companyUserBeen.size();i++){

            CompanyUserBean userBean = companyUserBeen.get(i);
            FriendsFragmentBean.ResultBean resultBean = new FriendsFragmentBean.ResultBean();
            resultBean.setUserName(userBean.getUsername());
            // The remark defaults to the user name, and the quanpin field takes the user's pinyin.
            resultBean.setFriendRemark(userBean.getUsername());
            resultBean.setDepartment(userBean.getDepartment());
            resultBean.setIconUrl(userBean.getIconurl());
            resultBean.setUserId(userBean.getUserid());
            resultBean.setQuanpin(userBean.getPinyin());
            UserInfo userInfo = new UserInfo(userBean.getUserid(),userBean.getUsername(),Uri.parse(userBean.getIconurl()));
            RongUserInfoManager.getInstance().setUserInfo(userInfo);

            resultBeen.add(resultBean);
        }
        return fragmentBean;
    }
}
