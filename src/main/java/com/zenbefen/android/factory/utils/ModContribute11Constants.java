/*
 * Holds shared string keys and int codes for the contribution-attachment feature. The keys name
 * selection, add, delete and recording-finished actions, along with their payload values, and the
 * ints identify attachment kinds. Both sides of an exchange must use the same constant, because
 * matching is on the string value.
 */
package com.zenbefen.android.factory.utils;

/**
 * 稿件常量类
 */
public class ModContribute11Constants {
    /**
     * The stored values spell "selt" rather than "sel", so any code that matches on literal
     * strings must copy these values exactly.
     */
    public static final String ATTACHES_SEL_NAME_ACTION = "attaches_selt_name_action";//发起选择的类目的名字
    public static final String ATTACHES_SEL_ID_ACTION = "attaches_selt_id_action";//发起选择的类目的Id
    public static final String ATTACHES_SEL_EDIT_ACTION = "attaches_selt_edit_action";//发起选择的类目的编辑框

    public static final String ATTACHES_ADD_TYPE = "attaches_add_type";//type附件需要添加
    public static final String ATTACHES_DELETE_ACTION = "attaches_delete_action";//发起删除的广播
    public static final String ATTACHES_DELETE_TYPE = "attaches_delete_type";//要删除type
    public static final String ATTACHES_DELETE_POSITION = "ATTACHES_DELETE_POSITION";//要删除的具体位置
    //附件类型
    public static final int ATTACHES_TYPE_PIC = 0;//图片
    public static final int ATTACHES_TYPE_VIDEO = 1;//视频
    public static final int ATTACHES_TYPE_AUDIO = 2;//音频
    public static final int ATTACHES_ADD = 3;
    public static final int ATTACHES_TYPE_NUM = 5;//附件类型数量

    //录音结束action
    public static final String ATTACHES_RECORD_FINISH_ACTION = "attaches_record_finish_action";
    public static final String ATTACHES_RECORD_AUDIO_URL = "attaches_record_audio_url";
}
