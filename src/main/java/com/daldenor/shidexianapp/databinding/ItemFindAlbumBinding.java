/*
 * Binds one album row: four square cover images and two text views are filled from a FindAlbum
 * model. setAlbum stores the model and raises dirty bit 0x1, markDirty overwrites the flags with
 * 0x2, and b() later snapshots and clears the flags, then reads the album's small text, name and
 * first four cover_list entries and pushes them to the views. c() reports pending work while any
 * bit is set. The mDirtyFlags field is guarded by synchronizing on the instance, while the album
 * field itself is written outside that lock. Instances come from the constructor or from bind(),
 * which first checks the root view's tag.
 */
package com.daldenor.shidexianapp.databinding;

import android.plus.SquaredImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldenor.shidexianapp.R;
import com.daldenor.shidexianapp.data.model.FindAlbum;
import com.daldenor.shidexianapp.presentation.c.ImageLoader;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class ItemFindAlbumBinding extends android.databinding.l {

    private static final android.databinding.l.b sIncludes = null;
    /**
     * Only one view is located by resource id instead of by tag; the constructor reads it from
     * slot 7 of the array of size 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.all_find_album_root, 7);
    }
    // views
    public final AutoLinearLayout allFindAlbumRoot;
    private final LinearLayout rootLayout;
    private final SquaredImageView coverImage1;
    private final SquaredImageView coverImage2;
    private final SquaredImageView coverImage3;
    private final SquaredImageView coverImage4;
    public final TextView smallText;
    public final TextView nameText;
    // variables
    private FindAlbum album;

    /**
     * Starts with every bit set; the constructor's markDirty call replaces this with 0x2, so a
     * fresh binding always has pending work.
     */
    private long mDirtyFlags = -1L;

    /**
     * Slots 0 to 6 hold the tagged views of the layout, slot 0 being the root; their tags are set
     * to null once captured, while the id-mapped view in slot 7 keeps its tag.
     */
    public ItemFindAlbumBinding(android.databinding.d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = a(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.allFindAlbumRoot = (AutoLinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage1 = (SquaredImageView) bindings[3];
        this.coverImage1.setTag(null);
        this.coverImage2 = (SquaredImageView) bindings[4];
        this.coverImage2.setTag(null);
        this.coverImage3 = (SquaredImageView) bindings[5];
        this.coverImage3.setTag(null);
        this.coverImage4 = (SquaredImageView) bindings[6];
        this.coverImage4.setTag(null);
        this.smallText = (TextView) bindings[2];
        this.smallText.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        a(root);
        markDirty();
    }

    /**
     * Overwrites rather than ORs, discarding any pending bits and leaving only 0x2; 0x2 lies
     * inside the 0x3 mask b() tests, so the next pass rebinds every view.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        e();
    }

    /**
     * True while any dirty bit remains; it becomes false only after b() takes its snapshot and
     * zeroes the field.
     */
    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 16 is accepted; its value is cast to FindAlbum, so a value of another type
     * throws ClassCastException, and every other id returns false without touching state.
     */
    @Override
    public boolean a(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 16 :
                setAlbum((FindAlbum) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Null is allowed: the next pass then writes null text and null image paths to every view.
     * Example: with flags at 0, this call leaves 0x1, and 0x1 & 0x3 = 1, so the next pass rebinds.
     */
    public void setAlbum(FindAlbum album) {
        this.album = album;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.e();
    }

    /**
     * Reports no change for any field id; only setAlbum and markDirty set dirty bits.
     */
    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked step, so a setter that runs during the pass
     * sets fresh bits that survive for the following pass instead of being lost.
     */
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldenor.shidexianapp.data.model.FindAlbum album = this.album;
        java.lang.String albumSmall = null;
        java.lang.String albumName = null;
        List<FindAlbum.CoverListBean> coverList = null;
        com.daldenor.shidexianapp.data.model.FindAlbum.CoverListBean coverImage3CoverListBeanGetIndex2 = null;
        com.daldenor.shidexianapp.data.model.FindAlbum.CoverListBean coverImage2CoverListBeanGetIndex1 = null;
        com.daldenor.shidexianapp.data.model.FindAlbum.CoverListBean coverImage1CoverListBeanGetIndex0 = null;
        com.daldenor.shidexianapp.data.model.FindAlbum.CoverListBean coverImage4CoverListBeanGetIndex3 = null;
        java.lang.String coverImage3CoverListBeanGetIndex2OriginalImg = null;
        java.lang.String coverImage2CoverListBeanGetIndex1OriginalImg = null;
        java.lang.String coverImage1CoverListBeanGetIndex0OriginalImg = null;
        java.lang.String coverImage4CoverListBeanGetIndex3OriginalImg = null;

        // Bits 0x1 (new album) and 0x2 (full rebind) both mean every view needs refreshing; with
        // neither set the pass does nothing.
        if ((dirtyFlags & 0x3L) != 0) {



                if (album != null) {
                    // read album.small
                    albumSmall = album.getSmall();
                    // read album.cover_list
                    coverList = album.getCover_list();
                    // read album.name
                    albumName = album.getName();
                }


                // A null cover list leaves all four entries null. Indexes 0 to 3 feed coverImage1
                // to coverImage4 in that order.
                if (coverList != null) {
                    // read album.cover_list.get(2)
                    coverImage3CoverListBeanGetIndex2 = a(coverList, 2);
                    // read album.cover_list.get(1)
                    coverImage2CoverListBeanGetIndex1 = a(coverList, 1);
                    // read album.cover_list.get(0)
                    coverImage1CoverListBeanGetIndex0 = a(coverList, 0);
                    // read album.cover_list.get(3)
                    coverImage4CoverListBeanGetIndex3 = a(coverList, 3);
                }


                // An entry that comes back null leaves its path null, so that cover slot receives
                // a null path instead of throwing.
                if (coverImage3CoverListBeanGetIndex2 != null) {
                    // read album.cover_list.get(2).getOriginal_img()
                    coverImage3CoverListBeanGetIndex2OriginalImg = coverImage3CoverListBeanGetIndex2.getOriginal_img();
                }
                if (coverImage2CoverListBeanGetIndex1 != null) {
                    // read album.cover_list.get(1).getOriginal_img()
                    coverImage2CoverListBeanGetIndex1OriginalImg = coverImage2CoverListBeanGetIndex1.getOriginal_img();
                }
                if (coverImage1CoverListBeanGetIndex0 != null) {
                    // read album.cover_list.get(0).getOriginal_img()
                    coverImage1CoverListBeanGetIndex0OriginalImg = coverImage1CoverListBeanGetIndex0.getOriginal_img();
                }
                if (coverImage4CoverListBeanGetIndex3 != null) {
                    // read album.cover_list.get(3).getOriginal_img()
                    coverImage4CoverListBeanGetIndex3OriginalImg = coverImage4CoverListBeanGetIndex3.getOriginal_img();
                }
        }
        // Uses the same mask as the read block, so views are written only when their values were
        // just read; otherwise the null defaults above would blank them.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageLoader.loadGifImage(this.coverImage1, coverImage1CoverListBeanGetIndex0OriginalImg);
            ImageLoader.loadGifImage(this.coverImage2, coverImage2CoverListBeanGetIndex1OriginalImg);
            ImageLoader.loadGifImage(this.coverImage3, coverImage3CoverListBeanGetIndex2OriginalImg);
            ImageLoader.loadGifImage(this.coverImage4, coverImage4CoverListBeanGetIndex3OriginalImg);
            android.databinding.a.b.a(this.smallText, albumSmall);
            android.databinding.a.b.a(this.nameText, albumName);
        }
    }
    /**
     * A view whose tag is absent or different fails the equals check and raises RuntimeException
     * naming the tag it found.
     */
    public static ItemFindAlbumBinding bind(View view, android.databinding.d bindingComponent) {
        if (!"layout/item_find_album_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFindAlbumBinding(bindingComponent, view);
    }
}
