/*
 * Fetches a user's company staff list and hands it to a CompanyFragmentView. getCompanyStaffList
 * posts the request built by FsRequestUtil. Its callback turns the body into CompanyUserBean
 * objects, converts them with CompanyBeanAdapter and reports either the result or one fixed
 * failure text to the view, which is set in the constructor.
 */
package yang.hong3.com.ryimnew.controller;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.adapter.beanadapter.CompanyBeanAdapter;
import yang.hong3.com.ryimnew.entity.CompanyUserBean;
import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.view.CompanyFragmentView;

public class CompanyFragmentPresenter {
    private static final String TAG = "CompanyFragmentPresente";
    private CompanyFragmentView mFragmentView;

    public CompanyFragmentPresenter(CompanyFragmentView fragmentView) {
        mFragmentView = fragmentView;
    }

    public void getCompanyStaffList(String userId) {
        // Transport errors reach onFailure and bodies that cannot be parsed reach the catch below,
        // so the view gets the same failure text in both cases.
        OkHttpHelper.post(FsRequestUtil.getCompanyStaffList(userId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mFragmentView.getStaffListFails("数据获取失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Drops the first and last character of the body before parsing it as a JSON
                // array; a body that is too short or does not parse gets the failure callback.
                try {
                    // For example a body of x[{}]x becomes [{}], which parses to one bean whose
                    // fields are left unset.
                    json = json.substring(1, json.length() - 1);
                    List<CompanyUserBean> companyUserBeen
                            = JSON.parseArray(
                            json,
                            CompanyUserBean.class);
                    mFragmentView.getStaffListSuccess(
                            new CompanyBeanAdapter().change(companyUserBeen));
                } catch (RuntimeException e) {
                    mFragmentView.getStaffListFails("数据获取失败");
                }
            }
        });
    }
}
