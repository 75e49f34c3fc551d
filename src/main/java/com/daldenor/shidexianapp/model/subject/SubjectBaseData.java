/*
 * Base model for one typed content entry. Each entry carries a numeric type code, an id, a name, a
 * position and a border setting that drives its top and bottom margins. getSubjectType turns the
 * stored code into a SubjectType value once and caches it. The goods subclasses instead assign the
 * enum directly and write its code back into type. The border field is a small code (0 none, 1
 * top, 2 bottom, 3 both) that the margin setters merge and the margin getters read, and the margin
 * size is half of border_size.
 */
package com.daldenor.shidexianapp.model.subject;

public class SubjectBaseData {

    /**
     * Cached enum form of type. It stays null until getSubjectType finds a match or a goods
     * subclass assigns it directly.
     */
    protected SubjectType subjectType;

    /**
     * A separate code table from SubjectType. Its codes 1 to 3 overlap SubjectType's codes, so the
     * two enums cannot be told apart by number alone.
     */
    public enum AlbumType {
        TXT(1),
        GOODS(2),
        ALBUM(3);

        public final int nativeInt;
        AlbumType(int n) {
            nativeInt = n;
        }
    }

    /**
     * getSubjectType resolves codes 1 to 4, 6 to 11 and 303. Codes 301, 302, 304, 305 and 306 are
     * reached only through the goods subclasses' setGoods_type, which assign subjectType directly.
     */
    public enum SubjectType {
        TXT(1),
        PHOTO(2),
        GOODS_ONE(3),
        BONUS(4),
        SUBJECT(6), //专题
        CENTER_TITLE(7),//标题 title + smalltitle
        ALBUM(8), //相册
        RED(9), //红包
        TAGSUBJECT(10),
        SIGN(11), //签到

        GOODS_TWO(301),
        GOODS_ONE_BIG(302), //单品 只有一个商品
        GOODS_SCROLL_ONE(304), //滚动
        GOODS_SCROLL_TWO(305), //滚动
        GOODS_THREE(306), //三联, 互相链接框
        CENTER_TITLE_SINGLE_LINE(303);//只有标题

        public final int nativeInt;
        SubjectType(int n) {
            nativeInt = n;
        }
    }

    protected int position;

    /**
     * Returns this so the call can be chained, for example with setType, which also returns the
     * base type.
     */
    public SubjectBaseData setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only stores the code. If getSubjectType has already cached a value, that value is not
     * refreshed, so the type must be set before the first getSubjectType call.
     */
    public SubjectBaseData setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Resolves lazily and caches the result. For a code with no branch, such as 5 or 301,
     * subjectType stays null, null is returned, and the whole chain runs again on the next call.
     */
    public SubjectType getSubjectType() {
        if (subjectType == null) {
            if (type == SubjectType.TXT.nativeInt) {
                subjectType = SubjectType.TXT;
            } else if(type == SubjectType.PHOTO.nativeInt) {
                subjectType = SubjectType.PHOTO;
            } else if (type == SubjectType.GOODS_ONE.nativeInt) {
                subjectType = SubjectType.GOODS_ONE;
            } else if (type == SubjectType.BONUS.nativeInt) {
                subjectType = SubjectType.BONUS;
            } else if (type == SubjectType.CENTER_TITLE.nativeInt) {
                subjectType = SubjectType.CENTER_TITLE;
            } else if (type == SubjectType.SUBJECT.nativeInt) {
                subjectType = SubjectType.SUBJECT;
            } else if (type == SubjectType.CENTER_TITLE_SINGLE_LINE.nativeInt) {
                subjectType = SubjectType.CENTER_TITLE_SINGLE_LINE;
            } else if (type == SubjectType.ALBUM.nativeInt) {
                subjectType = SubjectType.ALBUM;
            } else if (type == SubjectType.RED.nativeInt) {
                subjectType = SubjectType.RED;
            } else if (type == SubjectType.TAGSUBJECT.nativeInt) {
                subjectType = SubjectType.TAGSUBJECT;
            }else if (type == SubjectType.SIGN.nativeInt) {
                subjectType = SubjectType.SIGN;
            }
        }
        return subjectType;
    }

    protected int type;
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * border codes: 0 means no margin, 1 top only, 2 bottom only, 3 both. border_size is the total
     * that getMarginSize halves.
     */
    private int border;
    private int border_size;

    public void setBorder(int border) {
        this.border = border;
    }

    public void setBorder_size(int border_size) {
        this.border_size = border_size;
    }

    public int getBorder() {
        return border;
    }

    public boolean isMarginTop() {
        return isMargin() || border == 1;
    }

    public boolean isMarginBottom() {
        return isMargin() || border == 2;
    }

    /**
     * Uses integer division, so a border_size of 5 gives 2 and a border_size of 1 gives 0.
     */
    public int getMarginSize() {
        return getBorder_size() / 2;
    }

    private boolean isMargin() {
        return border == 3;
    }

    public int getBorder_size() {
        return border_size;
    }

    /**
     * Adds a top margin without dropping a bottom one: 0 becomes 1 and 2 becomes 3. The value 1, 3
     * or any other code is left unchanged.
     */
    public void setMarginTop() {
        if (border == 2) {
            border = 3;
        } else if (border == 0) {
            border = 1;
        }
    }

    /**
     * Mirror of setMarginTop: 0 becomes 2 and 1 becomes 3. The value 2, 3 or any other code is
     * left unchanged.
     */
    public void setMarginBottom() {
        if (border == 1) {
            border = 3;
        } else if (border == 0) {
            border = 2;
        }
    }
}
