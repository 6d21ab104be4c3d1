/*
 * Builds a CompanyFragmentBean with one group per department from a flat list of company users.
 * change first fills the departments field through getDepartemnts. It then calls singleData once
 * for each department, and each call rescans the whole user list, so the cost is departments times
 * users. Each matched user is also pushed into RongUserInfoManager as a side effect. Groups come
 * out in the order their runs first appear in the input.
 */
package yang.hong3.com.ryimnew.adapter.beanadapter;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.entity.CompanyFragmentBean;
import yang.hong3.com.ryimnew.entity.CompanyFragmentBean.ResultBean;
import yang.hong3.com.ryimnew.entity.CompanyUserBean;

/**
 * Groups company users by department into a CompanyFragmentBean. It keeps per-call state in
 * departments, so one instance must not run change from two threads at once.
 */
public class CompanyBeanAdapter {

    public CompanyFragmentBean change(List<CompanyUserBean> companyUserBeen){

        getDepartemnts(companyUserBeen);

        CompanyFragmentBean companyFragmentBean = new CompanyFragmentBean();
        // A fresh bean may return null here, so a list is created and attached first, and later
        // adds through resultBeen land in the bean.
        List<ResultBean> resultBeen = companyFragmentBean.getResult();

        if(resultBeen==null){
            resultBeen = new ArrayList<>();
            companyFragmentBean.setResult(resultBeen);
        }


        // Departments merge only when they are adjacent, so the input should arrive grouped by
        // department. For departments [A, B, A] this loop builds three groups, and the first and
        // third each hold both A users.
        for(int i = 0;i<departments.size();i++){
            ResultBean resultBean = singleData(departments.get(i),companyUserBeen);
            resultBeen.add(resultBean);
        }

        // Code 200 is set whatever the content, so an empty input still gives a bean coded 200
        // with an empty result list.
        companyFragmentBean.setCode(200);

        return companyFragmentBean;

    }

    private ResultBean singleData(String depart,List<CompanyUserBean> companyUserBeen){

        ResultBean resultBean = new ResultBean();
        ResultBean.GroupBean groupBean = new ResultBean.GroupBean(depart);
        resultBean.setGroup(groupBean);

        List<ResultBean.UserBean> userBeanList = resultBean.getUser();
        if(userBeanList==null){
            userBeanList = new ArrayList<>();
            resultBean.setUser(userBeanList);
        }

        for(int i = 0;i<companyUserBeen.size();i++){

            // TextUtils.equals treats two nulls as equal, so users with no department gather under
            // a group whose name is null.
            if(TextUtils.equals(companyUserBeen.get(i).getDepartment(),depart)){
                CompanyUserBean userBean = companyUserBeen.get(i);
                ResultBean.UserBean bean = new ResultBean.UserBean();
                bean.setDepartment(userBean.getDepartment());
                bean.setIconUrl(userBean.getIconurl());
                bean.setUserId(userBean.getUserid());
                bean.setUserName(userBean.getUsername());
                // The friend remark defaults to the user name.
                bean.setFriendRemark(userBean.getUsername());
                bean.setUserdecs(userBean.getUserdecs());
                bean.setIsneedverification(userBean.getIsneedverification());
                bean.setCompanyname(userBean.getCompanyname());
                bean.setCompanyid(userBean.getCompanyid());
                bean.setPinyin(userBean.getPinyin());

                UserInfo userInfo = new UserInfo(userBean.getUserid(),userBean.getUsername(),Uri.parse(userBean.getIconurl()));
                // Registers each member's id, name and icon with the Rong user-info cache while
                // the list is built.
                RongUserInfoManager.getInstance().setUserInfo(userInfo);


                userBeanList.add(bean);
            }

        }

        return resultBean;
    }
    /**
     * Holds the department names of each run, in run order, from the latest getDepartemnts call.
     * change reads it right after it is filled, and the same list is reused across calls.
     */
    List<String> departments = new ArrayList<>();
    private void getDepartemnts(List<CompanyUserBean> companyUserBeen){

        String group = "";

        departments.clear();

        for(int i = 0;i<companyUserBeen.size();i++){

            // The first user always starts a run, whatever its department, even "" or null.
            if(i == 0 || !TextUtils.equals(companyUserBeen.get(i).getDepartment(),group)){
                group = companyUserBeen.get(i).getDepartment();
                departments.add(group);
            }
        }
    }

    /**
     * Wraps one user in a group of its own named after that user's department. Unlike the other
     * overload, it sets no friend remark or pinyin and does not touch the Rong cache.
     */
    private ResultBean singleData(CompanyUserBean userBean){

        ResultBean resultBean = new ResultBean();
        ResultBean.GroupBean groupBean = new ResultBean.GroupBean(userBean.getDepartment());
        resultBean.setGroup(groupBean);

        List<ResultBean.UserBean> userBeanList = resultBean.getUser();
            if(userBeanList==null){
                userBeanList = new ArrayList<>();
                resultBean.setUser(userBeanList);
            }

        ResultBean.UserBean bean = new ResultBean.UserBean();

        bean.setDepartment(userBean.getDepartment());
        bean.setIconUrl(userBean.getIconurl());
        bean.setUserId(userBean.getUserid());
        bean.setUserName(userBean.getUsername());
        bean.setUserdecs(userBean.getUserdecs());
        bean.setIsneedverification(userBean.getIsneedverification());
        bean.setCompanyname(userBean.getCompanyname());
        bean.setCompanyid(userBean.getCompanyid());

        userBeanList.add(bean);

        return resultBean;
    }
}
