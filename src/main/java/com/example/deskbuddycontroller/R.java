package com.example.deskbuddycontroller;

public final class R {
    private R() {}

    public static final class mipmap {
        public static int ic_launcher = 0x7f080002;
        public static int ic_launcher_round = 0x7f080003;

        private mipmap() {}
    }

    public static final class xml {
        public static int network_security_config = 0x7f0c0000;

        private xml() {}
    }
}
