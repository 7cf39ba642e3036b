/*
 * The union (mediation) config's identifiers: one DSP id per channel.
 */
package com.bririvan.sdk.common.proto;

public final class UnionConfig {
    private UnionConfig() {
    }

    /**
     * DMConfig keys its DSP configs by these numbers, 1 to 3.
     */
    public enum UnionDspId {
        UNION_DOMOB(1),
        UNION_BAIDU(2),
        UNION_GDT(3);

        private final int number;

        UnionDspId(int number) {
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        /**
         * A linear scan that returns null for any unlisted number, such as 0 or 4.
         */
        public static UnionDspId forNumber(int number) {
            for (UnionDspId id : values()) {
                if (id.number == number) {
                    return id;
                }
            }
            return null;
        }
    }
}
