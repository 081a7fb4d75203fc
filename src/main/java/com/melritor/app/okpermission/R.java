package com.melritor.app.okpermission;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int permission_item_transparent_divider = 2131231439;

        private drawable() {
        }
    }

    public static final class id {
        public static final int permission_name = 2131297654;
        public static final int permission_rational = 2131297655;
        public static final int rational_root = 2131297775;

        private id() {
        }
    }

    public static final class layout {
        public static final int request_permission_rationale = 2131493345;
        public static final int request_permission_rationale_item = 2131493346;

        private layout() {
        }
    }

    public static final class string {
        public static final int okpermission_bluetooth = 2131820870;
        public static final int okpermission_bluetooth_nearby = 2131820871;
        public static final int okpermission_bluetooth_nearby_location = 2131820872;
        public static final int okpermission_bluetooth_nearby_location_rationale = 2131820873;
        public static final int okpermission_bluetooth_nearby_rationale = 2131820874;
        public static final int okpermission_bluetooth_rationale = 2131820875;
        public static final int okpermission_camera = 2131820876;
        public static final int okpermission_camera_rationale = 2131820877;
        public static final int okpermission_location = 2131820878;
        public static final int okpermission_location_rationale = 2131820879;

        private string() {
        }
    }
}
