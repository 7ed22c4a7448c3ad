/*
 * Lets the user choose the target groups for 高效群发. One adapter lists every group in
 * TApplication.qunDao and is told about the select-all checkbox and the submit button. A second
 * adapter shows what TApplication.selQunDao holds. On submit, the second list is refilled from
 * selQunDao only if setWxNames reports success, so the chosen list changes only after a successful
 * submit.
 */
package wisdom.washe.aiautomatortest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import wisdom.washe.aiautomatortest.adapter.qunListAdapter;
import wisdom.washe.aiautomatortest.adapter.qunShowListAdapter;
import wisdom.washe.aiautomatortest.utils.Config;

/**
 * 高效群发: picks the groups to send to from those stored in qunDao and shows the chosen ones.
 */
public class QFActivity extends AppCompatActivity {

    /**
     * Both adapters are kept as fields because the listeners below use them after onCreate
     * returns.
     */
    private qunListAdapter _qunAdapter;
    private qunShowListAdapter _selAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qf);
        Config.setTitle(this, "高效群发");
        Button sub = findViewById(R.id.selectqun_sub);
        // The submit button is handed to this adapter and also gets its click listener below.
        _qunAdapter = new qunListAdapter(this, TApplication.qunDao.getQunList(), sub);
        ((RecyclerView) findViewById(R.id.qunList)).setAdapter(_qunAdapter);
        _selAdapter = new qunShowListAdapter(this, TApplication.selQunDao.getQunList());
        ((RecyclerView) findViewById(R.id.selQunList)).setAdapter(_selAdapter);

        ((CheckBox) findViewById(R.id.selectAll)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the checkbox's new state, so both checking and unchecking pass straight to
                // the adapter.
                _qunAdapter.addAllSelelct(b);
            }
        });
        sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selQunDao is read again only when setWxNames returns true; on false the shown
                // list keeps its old contents.
                if (_qunAdapter.setWxNames()) {
                    _selAdapter.containsData(TApplication.selQunDao.getQunList());
                }
            }
        });
    }
}
