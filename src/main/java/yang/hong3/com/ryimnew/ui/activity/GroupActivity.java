package yang.hong3.com.ryimnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import io.rong.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.app.App;
import yang.hong3.com.ryimnew.httphelper.FsRequestUtil;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;

public class GroupActivity extends AppCompatActivity {
    private static final String TAG = "GroupActivity";
    ImageView back;
    EditText name;
    EditText desc;
    Button commit;

    String groupName;
    String groupDesc;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GroupActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initview();
        click();
    }

    private void initview() {
        back = (ImageView) findViewById(R.id.create_group_back);
        name = (EditText) findViewById(R.id.create_group_name);
        desc = (EditText) findViewById(R.id.create_group_decs);
        commit = (Button) findViewById(R.id.create_group_commit);
    }

    private void click() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });
    }

    private void commitData() {
        groupName = name.getText().toString();
        groupDesc = desc.getText().toString();
        // Both fields are required. Whitespace-only text passes, since isEmpty only checks for
        // null or zero length.
        if (TextUtils.isEmpty(groupDesc) || TextUtils.isEmpty(groupName)) {
            Toast.makeText(this, "请完善群组信息", Toast.LENGTH_SHORT).show();
        } else {
            // Disabled only while a request is out; its failure paths enable it again, on the UI
            // thread, as the callbacks run on an OkHttp thread.
            commit.setEnabled(false);
            OkHttpHelper.post(FsRequestUtil.createGroup(groupName, groupDesc, App.userId), new Callback() {
                final Runnable enableCommit = new Runnable() {
                    @Override
                    public void run() {
                        commit.setEnabled(true);
                    }
                };

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "获取数据失败");
                    runOnUiThread(enableCommit);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String content=response.body().string();
                    // Drops the first and last character, for example a body of "abc123456" in
                    // quotes becomes abc123456 (9 chars). A body shorter than 2 characters is kept
                    // as it is and fails the length test below.
                    content=content.length()<2?content:content.substring(1,content.length()-1);
                    // A successful answer of more than 8 characters after stripping counts as a
                    // created group; an error page does not.
                    if (response.isSuccessful() && content.length() > 8 ) {
                        EventBus.getDefault().post("creategroup");
                        finish();
                    }else {
                        runOnUiThread(enableCommit);
                        Log.e(TAG, "onResponse: 创建群组失败===》》"+content );
                    }
                }
            });
        }
    }
}
