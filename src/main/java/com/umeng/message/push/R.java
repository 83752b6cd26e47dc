package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config = 2132017153;
    }

    public static final class style {
        private style() {
        }

        public static final int UPushNotifyActivity = 2131886733;
    }

    public static final class layout {
        private layout() {
        }

        public static final int upush_bar_image_notification = 2131558676;
        public static final int upush_notification = 2131558677;
    }

    public static final class id {
        private id() {
        }

        public static final int notification_bar_image = 2131362513;
        public static final int notification_large_icon1 = 2131362514;
        public static final int notification_large_icon2 = 2131362515;
        public static final int notification_text = 2131362518;
        public static final int notification_title = 2131362519;
        public static final int upush_notification1 = 2131362878;
        public static final int upush_notification2 = 2131362879;
    }
}
