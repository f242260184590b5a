/*
 * Shows the full text of a hot question, its ask count and an ask button, all driven by a shared
 * LiveHotQuesAskLogic. The constructor fills the dialog from the logic's current entity, and the
 * ask button calls the logic's ask(), which asks whatever entity the logic last stored.
 * refreshView is called again by the item view to update the content before showing or after an
 * ask.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dortevio.teachingvideo.entities.EntityLiveHotQues;
import com.dortevio.teachingvideo.utils.ClickUtil;
import com.dortevio.teachingvideo.utils.DipUtil;
import com.dortevio.teachingvideo.widgets.CommonDialog;
import com.dortevio.youxuepailive.R;

/**
 * 直播热点问题完整问题对话框
 */
public class LiveHotQuesDlg extends CommonDialog implements View.OnClickListener {
    private TextView textView;
    private TextView askCountTv;
    private TextView askView;
    private LiveHotQuesAskLogic liveHotQuesAskLogic;

    public LiveHotQuesDlg(Context context, LiveHotQuesAskLogic liveHotQuesAskLogic) {
        super(context);
        this.liveHotQuesAskLogic = liveHotQuesAskLogic;
        init();
        refreshView(liveHotQuesAskLogic.getEntityLiveHotQues());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_hot_ques_dlg_ask:
                if (ClickUtil.click()) {
                    // Asks the logic's stored entity, which is the one given through setData or
                    // the last one asked.
                    liveHotQuesAskLogic.ask();
                }
                break;
        }
    }

    /**
     * 刷新视图
     */
    public void refreshView(EntityLiveHotQues entityLiveHotQues) {
        if (entityLiveHotQues == null) {
            return;
        }
        int askCount = entityLiveHotQues.getAskCount();
        // The question text is rendered as HTML here, whereas the item row shows it as trimmed
        // plain text.
        textView.setText(Html.fromHtml(entityLiveHotQues.getText()));
        askCountTv.setText(getContext().getString(R.string.live_ask_count, askCount));
        // Once a question is asked the button is disabled and switches to the asked label, so it
        // cannot be asked again from this dialog.
        askView.setEnabled(!entityLiveHotQues.isAsked());
        askView.setText(entityLiveHotQues.isAsked() ? R.string.live_hot_ques_asked : R.string.live_hot_ques_ask);
    }

    private void init() {
        setContentView(R.layout.live_hot_ques_dlg);
        textView = (TextView) findViewById(R.id.live_hot_ques_dlg_text);
        askCountTv = (TextView) findViewById(R.id.live_hot_ques_dlg_ask_count);
        askView = (TextView) findViewById(R.id.live_hot_ques_dlg_ask);

        askView.setOnClickListener(this);
        // The width is fixed at 910 dp, converted to pixels.
        setWidth(DipUtil.dp2px(910));
    }
}
