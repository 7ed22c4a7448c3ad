/*
 * Feedback form that checks its two inputs in order and reports the outcome in a toast.
 */
package wisdom.washe.aiautomatortest.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import wisdom.washe.aiautomatortest.R;
import wisdom.washe.aiautomatortest.utils.Config;

public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        Config.setTitle(this, "意见反馈");
        final TextView feedBack = findViewById(R.id.feedBack);
        final TextView mobile = findViewById(R.id.mobile);
        // Checks run in order and stop at the first failure: empty feedback, then empty phone,
        // then a phone shorter than 11 characters. Length is the only phone check, so any text of
        // 11 or more characters passes. Once all checks pass, the success toast is the only action
        // taken.
        findViewById(R.id.feedBack_Sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedBackTr = feedBack.getText().toString();
                if (Config.IsNullOrEmpty(feedBackTr)) {
                    Config.ToastUtils(FeedBackActivity.this, "意见或者问题描述不能为空！");
                } else {
                    String mobileTr = mobile.getText().toString();
                    if (Config.IsNullOrEmpty(mobileTr)) {
                        Config.ToastUtils(FeedBackActivity.this, "手机号不能为空！");
                    } else if (mobileTr.length() < 11) {
                        Config.ToastUtils(FeedBackActivity.this, "手机号不正确！");
                    } else {
                        Config.ToastUtils(FeedBackActivity.this, "提交成功！");
                    }
                }
            }
        });
    }
}
