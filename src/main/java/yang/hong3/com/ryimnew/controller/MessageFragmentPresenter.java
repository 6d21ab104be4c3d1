/*
 * Sends one chat message to the server through OkHttpHelper and tells the MessageFragmentView
 * given at construction how it went: saveOk on any response, or saveFail with the same message
 * when the call fails.
 */
package yang.hong3.com.ryimnew.controller;

import io.rong.imlib.model.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.view.MessageFragmentView;

public class MessageFragmentPresenter {
    MessageFragmentView fragmentView;
    public MessageFragmentPresenter(MessageFragmentView messageFragmentView) {
        fragmentView = messageFragmentView;
    }

    /**
     * The message is final so onFailure can hand it back through saveFail. Any HTTP response,
     * error statuses included, counts as saved.
     */
    public void postMessage(final Message message) {
        OkHttpHelper.post(FsRequestUtil.postMessage(message), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fragmentView.saveFail(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed unread, which releases it, and its body and status are
                // never examined.
                response.close();
                fragmentView.saveOk();
            }
        });
    }
}
