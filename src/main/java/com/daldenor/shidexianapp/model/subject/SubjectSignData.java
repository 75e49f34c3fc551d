/*
 * Carries a subject page's sign-in block and its buttons. It holds the describing text, how many
 * days the row shows, whether today's sign-in is open and how many days are done. Each ButtonsBean
 * ties a remark to the bonus id and activity detail id it grants.
 */
package com.daldenor.shidexianapp.model.subject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in block of a subject page; each button grants a red packet.
 */
public class SubjectSignData extends SubjectBaseData {

    /**
     * Describing text; null until set.
     */
    private String describes;
    /**
     * How many days the sign-in row shows.
     */
    private int show_days;
    /**
     * 1 when the user can sign in today.
     */
    private int is_action;
    /**
     * How many days the user has signed in.
     */
    private int signin_days;
    /**
     * Starts empty, so it is non-null unless setButtons is handed null.
     */
    private List<ButtonsBean> buttons = new ArrayList<>();

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getShow_days() {
        return show_days;
    }

    public void setShow_days(int show_days) {
        this.show_days = show_days;
    }

    public int getIs_action() {
        return is_action;
    }

    public void setIs_action(int is_action) {
        this.is_action = is_action;
    }

    public int getSignin_days() {
        return signin_days;
    }

    public void setSignin_days(int signin_days) {
        this.signin_days = signin_days;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    /**
     * One sign-in button; all its fields are Strings and stay null until set.
     */
    public static class ButtonsBean {

        private String remark;
        /**
         * Id of the red packet this button grants.
         */
        private String bonus_id;
        /**
         * Kept as text, like bonus_id.
         */
        private String activity_details_id;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBonus_id() {
            return bonus_id;
        }

        public void setBonus_id(String bonus_id) {
            this.bonus_id = bonus_id;
        }

        public String getActivity_details_id() {
            return activity_details_id;
        }

        public void setActivity_details_id(String activity_details_id) {
            this.activity_details_id = activity_details_id;
        }
    }
}
