/*
 * Binds the article detail screen. An ArticleDetail fills the author avatar, name, subtitle,
 * article count, reading times, title, add time and collect icon, and the like row gets a click
 * listener that reports to an ImageViewCallback. setArticle sets bit 1 and setHandler sets bit 2,
 * each storing its value and requesting a rebind; invalidateAll sets bit 4. executeBindings
 * snapshots and clears the bits. It refreshes every article view when bit 1 or 4 is set, and
 * attaches the click listener only when bit 4 is set. The web view, share icon, title bar and
 * author row are public for the activity to drive.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.plus.RoundImageView;
import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.ArticleDetail;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;
import com.daldenor.shidexianapp.utils.callback.ImageViewCallback;

public class ActivityArticleDetailBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created once in the constructor with id 1 and reused, so every pass attaches the same
     * instance; its clicks arrive at _internalCallbackOnClick.
     */
    private final View.OnClickListener clickListener;

    private ArticleDetail article;
    /**
     * Read at click time, so a new handler takes effect on the next click without any view update.
     */
    private ImageViewCallback handler;
    /**
     * Bit 1 means article, bit 2 means handler, bit 4 means full rebind. The constructor's
     * invalidateAll overwrites the starting value of -1 with 4.
     */
    private long mDirtyFlags = -1;
    public final RoundImageView headImage;
    private final TextView addTimeText;
    public final ImageView collectIcon;
    public final LinearLayout authorLayout;
    private final TextView authorNameText;
    private final TextView authorSubText;
    private final TextView articleCountText;
    private final TextView readingTimesText;
    private final LinearLayout rootLayout;
    public final ImageView shareIcon;
    public final TitleBar titleBar;
    private final TextView titleText;
    public final WebView webView;
    private final LinearLayout likeLayout;

    static {
        sViewsWithIds.put(R.id.tb_article_detail, 10);
        sViewsWithIds.put(R.id.ll_article_detail_author, 11);
        sViewsWithIds.put(R.id.wv_article_detail, 12);
        sViewsWithIds.put(R.id.img_share, 13);
    }

    public ActivityArticleDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has fourteen slots: slots 0 to 9 come from binding tags, and slots 10 to 13
        // come from the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.headImage = (RoundImageView) bindings[1];
        this.headImage.setTag(null);
        this.addTimeText = (TextView) bindings[7];
        this.addTimeText.setTag(null);
        this.collectIcon = (ImageView) bindings[9];
        this.collectIcon.setTag(null);
        this.authorLayout = (LinearLayout) bindings[11];
        this.authorNameText = (TextView) bindings[2];
        this.authorNameText.setTag(null);
        this.authorSubText = (TextView) bindings[3];
        this.authorSubText.setTag(null);
        this.articleCountText = (TextView) bindings[4];
        this.articleCountText.setTag(null);
        this.readingTimesText = (TextView) bindings[5];
        this.readingTimesText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shareIcon = (ImageView) bindings[13];
        this.titleBar = (TitleBar) bindings[10];
        this.titleText = (TextView) bindings[6];
        this.titleText.setTag(null);
        this.webView = (WebView) bindings[12];
        this.likeLayout = (LinearLayout) bindings[8];
        this.likeLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll schedules the first pass, which attaches it to the like
        // row.
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone passes both the mask-5 test for the article views and the mask-4 test
            // for the click listener, so one pass does all the wiring.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                z = false;
            }
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setArticle((ArticleDetail) variable);
                return true;
            case 18:
                setHandler((ImageViewCallback) variable);
                return true;
            default:
                return false;
        }
    }

    public void setArticle(ArticleDetail article) {
        this.article = article;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setHandler(ImageViewCallback handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 2 lies outside both masks in executeBindings. A handler change alone therefore
            // schedules a pass that updates no view.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ArticleDetail article = this.article;
        String articleReading_times = null;
        String articleAuthor_sub = null;
        String articleHead_img = null;
        String articleArticle_count = null;
        Drawable collectDrawable = null;
        String articleAdd_time = null;
        String articleTitle = null;
        String articleAuthor = null;
        ImageViewCallback handler = this.handler;
        // flag 1: article changed, 2: handler changed, 4: full rebind
        if ((dirtyFlags & 5) != 0) {
            boolean articleIsLike;
            // With a null article every text stays null and the like state falls back to false, so
            // the icon gets the off drawable.
            if (article != null) {
                articleReading_times = article.getReading_times();
                articleAuthor_sub = article.getAuthor_sub();
                articleHead_img = article.getHead_img();
                articleIsLike = article.isLike();
                articleArticle_count = article.getArticle_count();
                articleAdd_time = article.getAdd_time();
                articleTitle = article.getTitle();
                articleAuthor = article.getAuthor();
            } else {
                articleAdd_time = null;
                articleTitle = null;
                articleAuthor = null;
                articleIsLike = false;
            }
            if ((dirtyFlags & 5) != 0) {
                if (articleIsLike) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // The drawable is resolved through collectIcon, the view it is about to be set on.
            collectDrawable = articleIsLike
                    ? getDrawableFromResource(this.collectIcon, R.drawable.icon_collect_on)
                    : getDrawableFromResource(this.collectIcon, R.drawable.icon_collect_off);
        }
        // All article views are rewritten together, so setArticle with flags 1 refreshes every
        // text, the icon and the avatar at once.
        if ((dirtyFlags & 5) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.collectIcon, collectDrawable);
            TextViewBindingAdapter.setText(this.authorNameText, articleAuthor);
            TextViewBindingAdapter.setText(this.authorSubText, articleAuthor_sub);
            TextViewBindingAdapter.setText(this.articleCountText, articleArticle_count);
            TextViewBindingAdapter.setText(this.readingTimesText, articleReading_times);
            TextViewBindingAdapter.setText(this.titleText, articleTitle);
            TextViewBindingAdapter.setText(this.addTimeText, articleAdd_time);
            // The avatar address is passed to the app's ImageLoader; with a null article it
            // receives null.
            ImageLoader.loadImage(this.headImage, articleHead_img);
        }
        // The listener is attached only on a full rebind, so a pass triggered only by setArticle
        // (flags 1) skips this step.
        if ((dirtyFlags & 4) != 0) {
            this.likeLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        ImageViewCallback imageViewCallback = this.handler;
        boolean hasHandler = imageViewCallback != null;
        if (hasHandler) {
            imageViewCallback.onImageLoaded(this.collectIcon);
        }
    }

    public static ActivityArticleDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag throws a RuntimeException naming the tag found.
        if ("layout/activity_article_detail_0".equals(view.getTag())) {
            return new ActivityArticleDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
