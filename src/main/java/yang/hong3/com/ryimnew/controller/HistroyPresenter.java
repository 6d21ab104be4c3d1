/*
 * Fetches a page of stored messages between a sender and a receiver and gives them to a
 * HistroyMessageView. The trimmed body is read as a JSON object whose result array is converted to
 * Rong Message objects. Any failure, whether in transport or in parsing, calls getHistroyFails.
 */
package yang.hong3.com.ryimnew.controller;

import com.alibaba.fastjson.JSON;

import io.rong.imlib.model.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.view.HistroyMessageView;

public class HistroyPresenter {

    private HistroyMessageView mMessageView;
    public HistroyPresenter(HistroyMessageView messageView) {
        mMessageView = messageView;
    }


    /**
     * The page number and size are passed on as strings and are not checked here.
     */
    public void getHistroyMessage(String sender, String reicever, String pageNum, String pageSize) {
        OkHttpHelper.post(FsRequestUtil.getHistroyMessageList(sender, reicever, pageNum, pageSize), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMessageView.getHistroyFails("获取数据失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // A body that is too short or holds no result array is reported like a network
                // failure.
                try {
                    json = json.substring(1, json.length() - 1);
                    // Unlike the list presenters, the body holds an object, and only its result
                    // field is converted; other fields are ignored.
                    mMessageView.getHistroyMessage(JSON.parseObject(json).getJSONArray("result").toJavaList(Message.class));
                } catch (RuntimeException e) {
                    mMessageView.getHistroyFails("获取数据失败");
                }
            }
        });
    }
}
