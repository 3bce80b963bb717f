/*
 * Holds identifiers for nine integer resources, all under the upper half 0x7f0a with lower indices
 * 0x0000 to 0x0008. Like the dimension IDs, they are lookup keys, not the integers themselves.
 */
package com.linecorp.lineec.android;

public final class R$integer {
    public static final int abc_max_action_buttons = 0x7f0a0000;
    public static final int chat_privacy_policy_end_link = 0x7f0a0002;
    public static final int chat_privacy_policy_start_link = 0x7f0a0003;
    public static final int goods_columns_in_row = 0x7f0a0001;
    public static final int google_play_services_version = 0x7f0a0008;
    public static final int shop_contact_privacy_policy_end_link = 0x7f0a0004;
    public static final int shop_contact_privacy_policy_start_link = 0x7f0a0005;
    public static final int shop_document_privacy_policy_end_link = 0x7f0a0006;
    public static final int shop_document_privacy_policy_start_link = 0x7f0a0007;
}
