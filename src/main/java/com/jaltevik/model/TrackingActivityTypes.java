/*
 * Groups the enums that tie activity categories and their subtypes to integer codes.
 * ChildHistoryByDate compares each cursor row's stored code with getCode() to choose an icon and
 * value, and the add methods store getCode() when writing records.
 */
package com.jaltevik.model;

public class TrackingActivityTypes {
    /**
     * ALL is only a filter choice in FilterTrackingData; rows are built with SLEEPING, FEEDING or
     * DIAPERS.
     */
    public enum TrackingActivityType {
        ALL(1),
        SLEEPING(2),
        FEEDING(3),
        DIAPERS(4);

        private int code;

        TrackingActivityType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum SleepType {
        AWAKE(1),
        SLEEP(2);

        private int code;

        SleepType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum FeedType {
        NATURAL(1),
        FORMULA(2),
        PUMPED(3),
        SOLID(4);

        private int code;

        FeedType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum DiapersType {
        DRY(1),
        WET(2),
        DIRTY(3),
        MIXED(4);

        private int code;

        DiapersType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Returns a fixed display label per code, used as the value text of diaper rows; any code
         * outside 1 to 4 would give null.
         */
        public String getName() {
            switch (code) {
                case 1:
                    return "جافة";
                case 2:
                    return "مبتلة";
                case 3:
                    return "وسخة";
                case 4:
                    return "خليط";
                default:
                    return null;
            }
        }
    }

    /**
     * Each constant carries a fixed integer that getCode returns.
     */
    public enum AgeType {
        Years(365),
        Weeks(7),
        Months(30);

        private int code;

        AgeType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

    }

}
