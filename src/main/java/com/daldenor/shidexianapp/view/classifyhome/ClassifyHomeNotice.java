/*
 * Rotates a one-line text notice banner on the category home page and opens the current notice's
 * link when tapped. bind stores the notice data, resets the index to 0 and shows the first notice.
 * A ticker callback created in initViews reschedules itself through Tab01Fragment.runDelayed every
 * 3000 ms. When more than one notice exists, each tick advances currentIndex and plays a slide-out
 * then slide-in animation, swapping the text between the two. The click handler reads the same
 * txtData and currentIndex that bind and the ticker write.
 */
package com.daldenor.shidexianapp.view.classifyhome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.plus.AppUtils;
import android.view.View;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.fragment.Tab01Fragment;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeBaseData;
import com.daldenor.shidexianapp.model.classifyhome.ClassifyHomeTxtData;
import com.daldenor.shidexianapp.utils.ShopHelper;
import com.daldenor.shidexianapp.utils.callback.EmptyCallback;

public class ClassifyHomeNotice extends ClassifyHomeBase {
    private TextView noticeView;
    /**
     * Index of the notice being shown. bind resets it to 0, and the ticker wraps it back to 0 once
     * it reaches the list size, so with 3 notices it runs 1, 2, 0, 1.
     */
    int currentIndex = 0;
    private ClassifyHomeTxtData txtData;
    private EmptyCallback ticker;

    public ClassifyHomeNotice(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_classify_home_notice;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.noticeView = (TextView) findViewById(R.id.tv_tv_classify_home_notice);
        // switches to the next notice every 3 seconds and reschedules itself
        this.ticker = new EmptyCallback() {
            @Override
            public void onEmptyAction() {
                if (ClassifyHomeNotice.this.txtData != null) {
                    // With a single notice (or none) nothing rotates; the ticker only reschedules
                    // itself so a later bind with more notices rotates again.
                    if (txtData.getNotices().size() <= 1) {
                        Tab01Fragment.runDelayed(3 * 1000, ticker);
                        return;
                    }
                    ClassifyHomeNotice.this.currentIndex++;
                    if (currentIndex == txtData.getNotices().size()) {
                        currentIndex = 0;
                    }

                    //向上滚动切换
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(noticeView, "translationY", 0, -AppUtils.dpToPx(getContext(), 10) - noticeView.getHeight());
                    // The exit animation moves the text up by its own height plus a 10 dp gap, so
                    // it leaves the visible area before the text changes.
                    animator1.setDuration(300);
                    animator1.start();
                    animator1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The text is swapped only after the exit animation ends. The second
                            // animation then starts the same distance below and returns to 0, so
                            // the new notice slides in from underneath.
                            noticeView.setText(txtData.getNotices().get(currentIndex).getContent());

                            ObjectAnimator animator0 = ObjectAnimator.ofFloat(noticeView, "translationY", AppUtils.dpToPx(getContext(), 10) + noticeView.getHeight(), 0);
                            animator0.setDuration(300);
                            animator0.start();
                        }
                    });
                }
                // Rescheduling on every pass keeps the loop alive even while txtData is still null
                // before the first bind.
                Tab01Fragment.runDelayed(3 * 1000, ticker);

            }
        };
        Tab01Fragment.runDelayed(3 * 1000, this.ticker);
        this.noticeView.setOnClickListener(this::onNoticeClick);
    }

    void onNoticeClick(View v) {

        if (txtData.getNotices().isEmpty()) {
            return;
        }
        ClassifyHomeTxtData.Notices_New notices = txtData.getNotices().get(currentIndex);
        // A link_data object flagged as a new link takes priority; otherwise the plain link string
        // goes to openUrl.
        if (notices.getLink_data() != null&&notices.getLink_data().isNewLink()) {
            ShopHelper.openLink(getContext(), notices.getLink_data());
        }else{
            ShopHelper.openUrl(getContext(), notices.getLink());
        }
    }

    @Override
    public void bind(ClassifyHomeBaseData data) {
        super.bind(data);
        this.txtData = (ClassifyHomeTxtData) data;
        this.currentIndex = 0;
        // An empty list clears the text and returns before any get(0) lookup, and the ticker then
        // only reschedules itself.
        if (txtData.getNotices().isEmpty()) {
            this.noticeView.setText("");
            return;
        }
        this.noticeView.setText(txtData.getNotices().get(currentIndex).getContent());
    }
}
