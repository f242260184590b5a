/*
 * Shows one row of the hot question list: question text, ask count and an ask button. Each row
 * owns its own LiveHotQuesAskLogic and registers itself as that logic's listener, so after an ask
 * the database row comes back through onAskHotQues, which refreshes this row and, if it is open,
 * the full-question dialog. Clicking the row opens a LiveHotQuesDlg that shares the same logic;
 * the dialog is created once and then held through a weak reference.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortevio.teachingvideo.entities.EntityLiveHotQues;
import com.dortevio.teachingvideo.utils.ClickUtil;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.youxuepailive.R;

import java.lang.ref.WeakReference;

/**
 * 单个热点问题显示条目
 */
public class LiveHotQuesItemView extends FrameLayout implements View.OnClickListener, LiveHotQuesAskLogic.OnAskHotQuesListener {
    private TextView textView;
    private TextView askCountView;
    private TextView askView;

    private EntityLiveHotQues entityLiveHotQues;//当前单数据
    private LiveHotQuesAskLogic liveHotQuesAskLogic;//逻辑控制器
    /**
     * A new dialog is created whenever EmptyUtil reports this reference empty.
     */
    private WeakReference<LiveHotQuesDlg> quesDlgRef;

    public LiveHotQuesItemView(Context context) {
        super(context);
        init();
    }

    public LiveHotQuesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 设置数据
     */
    public void setData(EntityLiveHotQues entityLiveHotQues) {
        this.entityLiveHotQues = entityLiveHotQues;
        // The logic gets the same entity, so the dialog's ask button asks this row's question.
        liveHotQuesAskLogic.setData(entityLiveHotQues);

        //可能存在开头结尾的\n\t等回车制表字符，需要去除
        String text = entityLiveHotQues.getText();
        // Null text is shown as an empty string.
        text = text == null ? "" : text;
        text = text.trim();
        textView.setText(text);

        askCountView.setText(getResources().getString(R.string.live_ask_count, entityLiveHotQues.getAskCount()));
        askView.setEnabled(!entityLiveHotQues.isAsked());
        askView.setText(entityLiveHotQues.isAsked() ? R.string.live_hot_ques_asked : R.string.live_hot_ques_ask);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_hot_ques_item_ask:
                if (ClickUtil.click()) {
                    // The row's entity is passed in directly, and ask() also stores it as the
                    // logic's current entity.
                    liveHotQuesAskLogic.ask(entityLiveHotQues);
                }
                break;
            case R.id.live_hot_ques_item:
                if (ClickUtil.click()) {
                    // The dialog is built on the first click and reused after that, and
                    // refreshView runs before each show so it reflects the current entity.
                    if (EmptyUtil.isEmpty(quesDlgRef)) {
                        LiveHotQuesDlg dlg = new LiveHotQuesDlg(getContext(), liveHotQuesAskLogic);
                        quesDlgRef = new WeakReference<>(dlg);
                    }
                    quesDlgRef.get().refreshView(entityLiveHotQues);
                    quesDlgRef.get().show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAskHotQues(EntityLiveHotQues entity) {
        // A null entity, meaning no database row was found or the read failed, leaves the row
        // unchanged.
        if (entity != null) {
            setData(entity);
            if (!EmptyUtil.isEmpty(quesDlgRef)) {
                LiveHotQuesDlg dlg = quesDlgRef.get();
                // The dialog is refreshed only while it is showing; otherwise the next row click
                // refreshes it before showing it.
                if (dlg.isShowing()) {
                    dlg.refreshView(entity);
                }
            }
        }
    }

    /****************************************
     * inner tool
     *************************************************/
    private void init() {
        inflate(getContext(), R.layout.live_hot_ques_item, this);

        textView = (TextView) findViewById(R.id.live_hot_ques_item_text);
        askCountView = (TextView) findViewById(R.id.live_hot_ques_item_ask_count);
        askView = (TextView) findViewById(R.id.live_hot_ques_item_ask);
        askView.setOnClickListener(this);
        // Clicks on both the inner item view and this layout reach onClick, and only the ids
        // listed in its switch react.
        findViewById(R.id.live_hot_ques_item).setOnClickListener(this);
        setOnClickListener(this);

        liveHotQuesAskLogic = new LiveHotQuesAskLogic(getContext(), this);
    }
}
