/*
 * Binds the web article screen, which shows its content in a WebView and has a like row whose
 * clicks are forwarded to an ImageViewCallback. The handler arrives through setHandler or
 * setVariable with id 18, which sets bit 1 and requests a rebind; invalidateAll sets bit 2.
 * executeBindings acts only on bit 2, attaching the shared click listener. The listener is
 * therefore wired on the pass after construction, and later handler changes are picked up when a
 * click happens.
 */
package com.daldenor.shidexianapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.plus.TitleBar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.utils.callback.ImageViewCallback;

public class ActivityArticleDetailH5Binding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A single listener with id 1, built in the constructor and attached in executeBindings.
     */
    private final View.OnClickListener clickListener;

    private ImageViewCallback handler;
    /**
     * Bit 1 means handler changed and bit 2 means full rebind; the constructor's invalidateAll
     * replaces the starting value of -1 with 2.
     */
    private long mDirtyFlags = -1;
    public final ImageView likeIcon;
    private final LinearLayout likeLayout;
    private final LinearLayout rootLayout;
    public final ImageView shareIcon;
    public final TitleBar titleBar;
    public final WebView webView;

    static {
        sViewsWithIds.put(R.id.tb_article_detail, 2);
        sViewsWithIds.put(R.id.wv_article_detail, 3);
        sViewsWithIds.put(R.id.img_share, 4);
        sViewsWithIds.put(R.id.iv_like, 5);
    }

    public ActivityArticleDetailH5Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has six slots: slots 0 and 1 come from binding tags, and slots 2 to 5 come
        // from the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.shareIcon = (ImageView) bindings[4];
        this.likeIcon = (ImageView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.likeLayout = (LinearLayout) bindings[1];
        this.likeLayout.setTag(null);
        this.titleBar = (TitleBar) bindings[2];
        this.webView = (WebView) bindings[3];
        setRootTag(root);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit that executeBindings acts on.
            this.mDirtyFlags = 2;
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
        // Only id 18 is accepted and other ids return false; a value of the wrong type makes the
        // cast throw.
        switch (variableId) {
            case 18:
                setHandler((ImageViewCallback) variable);
                return true;
            default:
                return false;
        }
    }

    public void setHandler(ImageViewCallback handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 1 only keeps hasPendingBindings true until the next pass, because no view
            // depends on the handler.
            this.mDirtyFlags |= 1;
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
        ImageViewCallback handler = this.handler;
        // A pass triggered only by setHandler has flags 1 and skips this, so the listener is
        // attached just on a full rebind.
        if ((dirtyFlags & 2) != 0) {
            this.likeLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // Reads the current handler on every click, and a null handler means the click is ignored.
        // The handler is given likeIcon, not the clicked row.
        ImageViewCallback imageViewCallback = this.handler;
        boolean hasHandler = imageViewCallback != null;
        if (hasHandler) {
            imageViewCallback.onImageLoaded(this.likeIcon);
        }
    }

    public static ActivityArticleDetailH5Binding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag throws a RuntimeException naming the tag found.
        if ("layout/activity_article_detail_h5_0".equals(view.getTag())) {
            return new ActivityArticleDetailH5Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
