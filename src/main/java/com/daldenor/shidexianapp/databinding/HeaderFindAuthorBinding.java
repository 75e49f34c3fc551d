/*
 * Data binding for an author header. It maps a root RelativeLayout, an image, four text views and
 * one LinearLayout found by id, and fills the image and text views from a FindAuthor.AuthorBean.
 * setAuthor stores the bean, raises dirty bit 0x1 and requests a rebind. executeBindings later
 * takes and clears the flags under the lock. If bit 0x1 or 0x2 was set, it reads the bean's fields
 * and pushes them into the views.
 */
package com.daldenor.shidexianapp.databinding;

import android.plus.RoundImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.FindAuthor;
import com.daldenor.shidexianapp.presentation.image.ImageLoader;

public class HeaderFindAuthorBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the LinearLayout is found by id, in slot 6. Slots 1 to 5 hold the bound views and
        // slot 0 holds the root.
        sViewsWithIds.put(R.id.ll_article_detail_author, 6);
    }
    // views
    public final LinearLayout llArticleDetailAuthor;
    private final RelativeLayout relativeRoot;
    private final RoundImageView headImage;
    private final TextView authorName;
    private final TextView authorSub;
    private final TextView articleCount;
    private final TextView readingTimes;
    // variables
    private FindAuthor.AuthorBean author;

    /**
     * -1 means every bit is set, until the constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public HeaderFindAuthorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root, five bound views and the layout found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llArticleDetailAuthor = (LinearLayout) bindings[6];
        this.relativeRoot = (RelativeLayout) bindings[0];
        // The root and each bound view get their tag reset to null once mapping has read it.
        this.relativeRoot.setTag(null);
        this.headImage = (RoundImageView) bindings[1];
        this.headImage.setTag(null);
        this.authorName = (TextView) bindings[2];
        this.authorName.setTag(null);
        this.authorSub = (TextView) bindings[3];
        this.authorSub.setTag(null);
        this.articleCount = (TextView) bindings[4];
        this.articleCount.setTag(null);
        this.readingTimes = (TextView) bindings[5];
        this.readingTimes.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; setAuthor adds 0x1, and executeBindings() acts when either is set
            // (mask 0x3).
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 3 is the generated id for author. Other ids return false.
        if (3 == variableId) {
            setAuthor((FindAuthor.AuthorBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAuthor(FindAuthor.AuthorBean Author) {
        this.author = Author;
        synchronized (this) {
            // The bit is raised under the lock, so it cannot be lost while executeBindings() swaps the flags
            // out.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 3 changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Trace: setAuthor on a fresh binding leaves the flags at 0x2 | 0x1 = 0x3. The AND with
        // 0x3 is nonzero, so all five views are written, and the flags drop to 0 until the next
        // setter or invalidateAll.
        long dirtyFlagsCopy = 0;
        synchronized (this) {
            dirtyFlagsCopy = dirtyFlags;
            dirtyFlags = 0;
        }
        // variable values
        FindAuthor.AuthorBean author = this.author;
        // values
        java.lang.String readingTimesAuthorReadingTimes = null;
        java.lang.String articleCountAuthorArticleCount = null;
        java.lang.String headImageAuthorHeadImgCharSequence = null;
        java.lang.String authorSubAuthorAuthorSub = null;
        java.lang.String authorNameAuthorAuthor = null;

        // The getters are called only for a non-null author. Otherwise all five values stay null,
        // and null is what reaches ImageLoader and the text setters.
        if ((dirtyFlagsCopy & 0x3L) != 0) {
            if (author != null) {
                //read author.reading_times
                readingTimesAuthorReadingTimes = author.getReading_times();
                //read author.article_count
                articleCountAuthorArticleCount = author.getArticle_count();
                //read author.head_img
                headImageAuthorHeadImgCharSequence = author.getHead_img();
                //read author.author_sub
                authorSubAuthorAuthorSub = author.getAuthor_sub();
                //read author.author
                authorNameAuthorAuthor = author.getAuthor();
            }
        }
        // batch finished
        if ((dirtyFlagsCopy & 0x3L) != 0) {
            // The image URL goes through ImageLoader, while the four strings use the standard text
            // setter. All five are updated in the same pass.
            ImageLoader.loadImage(this.headImage, headImageAuthorHeadImgCharSequence);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorName, authorNameAuthorAuthor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorSub, authorSubAuthorAuthorSub);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.articleCount, articleCountAuthorArticleCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.readingTimes, readingTimesAuthorReadingTimes);
        }
    }
    public static HeaderFindAuthorBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker. Any other tag throws a
        // RuntimeException.
        if ("layout/header_find_author_0".equals(view.getTag())) {
            return new HeaderFindAuthorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
