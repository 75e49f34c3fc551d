/*
 * Base model for one album list entry. It carries an id and a name, a list position and a size set
 * through chaining setters, and a numeric type that getAlbumeType turns into the nested AlbumType
 * enum.
 */
package com.daldenor.shidexianapp.model.album;

/**
 * 持有 每个专辑 Item 的 position 和 size
 */
public class AlbumBaseData {

    private String id;
    private String name;

    protected int position;
    protected int size;

    protected int type;
    protected AlbumType albumType;

    /**
     * Returns this so that calls can be chained, for example setPosition(0).setSize(4).
     */
    public AlbumBaseData setPosition(int position) {
        this.position = position;
        return this;
    }

    public AlbumBaseData setSize(int size) {
        this.size = size;
        return this;
    }

    public int getSize() {
        return size;
    }

    public int getPosition() {
        return position;
    }

    public AlbumBaseData setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Maps the raw type on first call and caches the result: 1 gives TXT, 2 gives GOODS, and any
     * other value, including the default 0, gives ALBUM. Because the result is cached, a setType
     * call made afterwards does not change what this returns.
     */
    public AlbumType getAlbumeType() {
        if(albumType == null) {
            if(type == AlbumType.TXT.nativeInt) {
                albumType = AlbumType.TXT;
            } else if (type == AlbumType.GOODS.nativeInt) {
                albumType = AlbumType.GOODS;
            } else {
                albumType = AlbumType.ALBUM;
            }
        }
        return albumType;
    }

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

    public enum AlbumType {
        TXT(1),

        GOODS(2),

        ALBUM(3);

        /**
         * Code that getAlbumeType compares against the type field.
         */
        public final int nativeInt;

        AlbumType(int nativeInt) {
            this.nativeInt = nativeInt;
        }
    }

}
