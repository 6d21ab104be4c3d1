/*
 * Shows the update notes of a new version and lets the user either close the screen or start the
 * download. startActivity packs a VersionBean into the intent, and onCreate binds the views before
 * reading the bean back. The download button hands the bean's url, version name and code to
 * VersionChangeService before closing.
 */
package com.ef.service.client.module.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ef.service.client.activity.R;

public class VersionActivity extends Activity {
    private TextView content;
    private Button confuse;
    private Button down;
    private VersionBean bean;

    public static void startActivity(Context context, VersionBean bean) {
        Intent intent = new Intent(context, VersionActivity.class);
        intent.putExtra("version", bean);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity, such as an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        // Views are bound before initData because it writes into the content text view.
        initview();
        initData();
    }

    private void initData() {
        // Reads the bean under the same "version" key that startActivity used; the bean must be
        // present or the next line fails.
        bean = (VersionBean) getIntent().getSerializableExtra("version");
        content.setText(bean.getUpdateContent());
    }

    private void initview() {
        content = findViewById(R.id.version_des);
        confuse = findViewById(R.id.version_confuse);
        down = findViewById(R.id.version_down);

        confuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionChangeService.startService(VersionActivity.this, bean.getApkUrl(), bean.getVersionDecs(), bean.getVersionCode());
                finish();
            }
        });
    }
}
