package com.galneza.kingdomdash.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int notification_icon = 2130968605;
        public static final int notification_material_icon = 2130968607;

        private drawable() {
        }
    }

    public static final class color {
        public static final int PalePink = 2130837504;
        private color() {
        }
    }
    public static final class xml {
        public static final int filepaths = 2131492864;

        private xml() {
        }
    }
}
