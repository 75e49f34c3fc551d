/*
 * Carries a home page's subject section: size picks the layout, subjects holds every subject, and
 * subjectData holds the single subject an item shows.
 */
package com.daldenor.shidexianapp.model.classifyhome;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Subject section of a home page.
 */
public class ClassifyHomeSubjectData extends ClassifyHomeBaseData {

    /**
     * The layout of the section: 1, 2, 3 or 5 subjects a row, 4 one per row.
     */
    private int size;
    /**
     * Empty from the start and has no setter; getSubjectDatas returns this same list, so it is
     * filled in place and never null.
     */
    private List<SubjectData> subjects = new ArrayList<>();
    /**
     * Null until setSubjectData is called.
     */
    private SubjectData subjectData;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public SubjectData getSubjectData() {
        return subjectData;
    }

    public void setSubjectData(SubjectData subjectData) {
        this.subjectData = subjectData;
    }

    public List<SubjectData> getSubjectDatas() {
        return subjects;
    }

    /**
     * A subject (special page); image is a full URL.
     */
    public static class SubjectData implements Serializable {

        /**
         * Serializable, with only String fields, so a subject can be passed whole in an Intent or
         * Bundle.
         */
        private String id;
        private String name;
        private String desc;
        private String image;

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
