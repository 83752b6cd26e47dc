/*
 * Wraps the state of one flash-sale session in a nested SpikeBean, reached through getSpike. That
 * reference stays null until it is set, so callers must check it before reading the session. The
 * nested bean keeps the day, title, start and end times and status as text, plus two long
 * countdown values. The wrapper does nothing beyond holding that one reference.
 */
package com.obveria.wmy.entity;

public class SeckillInfoEntity {
    private SpikeBean spike;

    public SpikeBean getSpike() {
        return spike;
    }

    public void setSpike(SpikeBean spike) {
        this.spike = spike;
    }

    /**
     * Static nested, so it can be created and filled without an outer instance.
     */
    public static class SpikeBean {
        private String day;
        private String fl_title;
        private String start_time;
        private String end_time;
        private String status;
        /**
         * Both countdown fields are primitive longs, so an unset value reads as 0. This class does
         * not fix their units.
         */
        private long countdown_timestamp;
        private long countdown;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getFl_title() {
            return fl_title;
        }

        public void setFl_title(String fl_title) {
            this.fl_title = fl_title;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getCountdown_timestamp() {
            return countdown_timestamp;
        }

        public void setCountdown_timestamp(long countdown_timestamp) {
            this.countdown_timestamp = countdown_timestamp;
        }

        public long getCountdown() {
            return countdown;
        }

        public void setCountdown(long countdown) {
            this.countdown = countdown;
        }
    }
}
