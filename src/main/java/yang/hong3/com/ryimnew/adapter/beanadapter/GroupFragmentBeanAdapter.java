/*
 * Copies each GroupInfoBean field by field into a GroupFragmentBean result entry, keeps the input
 * order, and marks the bean with code 200.
 */
package yang.hong3.com.ryimnew.adapter.beanadapter;

import java.util.ArrayList;
import java.util.List;

import yang.hong3.com.ryimnew.entity.GroupFragmentBean;
import yang.hong3.com.ryimnew.entity.GroupInfoBean;

public class GroupFragmentBeanAdapter {

    public GroupFragmentBean change(List<GroupInfoBean> infoBeen){

        GroupFragmentBean fragmentBean = new GroupFragmentBean();
        // Code 200 is set before any entry is copied and does not depend on the input.
        fragmentBean.setCode(200);
        // The list is built locally and attached after the loop, so an empty input gives an empty,
        // non-null result.
        List<GroupFragmentBean.ResultBean> resultBeen = new ArrayList<>();

        for(int i= 0;i<infoBeen.size();i++){

            GroupFragmentBean.ResultBean rb = new GroupFragmentBean.ResultBean();
            GroupInfoBean bean = infoBeen.get(i);
            rb.setCreatetime(bean.getCreatetime());
            rb.setCreateuserid(bean.getCreateuserid());
            rb.setCreateusername(bean.getCreateusername());
            rb.setGroupid(bean.getGroupid());
            rb.setGroupmemo(bean.getGroupmemo());
            rb.setGroupname(bean.getGroupname());
            rb.setIconurl(bean.getIconurl());
            rb.setMembernumber(bean.getMembernumber());
            rb.setPinyin(bean.getPinyin());
            resultBeen.add(rb);
        }
        fragmentBean.setResult(resultBeen);

        return fragmentBean;
    }
}
