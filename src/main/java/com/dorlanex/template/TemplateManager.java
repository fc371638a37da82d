/*
 * Defines the string vocabulary for template and resource requests: extra keys, their expected
 * values, action names for loading, unloading and copying resources, and service and broadcast
 * identifiers. Only constants are declared, so changing a value changes what every class reading
 * it sends or matches. Some values repeat across groups: RECOVER_COVER and
 * PARAM_TEMPLATE_TYPE_COVER are both cover, and RECOVER_SYMBOL and PARAM_TEMPLATE_TYPE_SYMBOL are
 * both symbol. Such values can only be told apart by the key they are read under, not by the
 * string itself.
 */
package com.dorlanex.template;

public class TemplateManager {

	/** 资源包参数 */
	public static final String PARAM_RESOURCE_PACKAGE = "resource_package";

	/** 资源 ALL */
	public static final String PARAM_RESOURCE_ALL = "all";

	/** 调用者包名参数 */
	public static final String PARAM_CALLOR_PACKAGE = "callor_package";

	/** 返回内容 */
	public static final String RESPONSE_CONTENT = "response_content";

	/** 返回异常 */
	public static final String RESPONSE_ERROR = "response_error";

	/** action参数 */
	public static final String PARAM_RESOURCE_ACTION = "action";

	/** 拷贝资源的action --photoFrame */
	public static final String PARAM_COPYE_RESOURCE_ACTION_TYPE_PHOTOFRAME = "copye_photoFrame";

	/** 拷贝资源的action --symbol */
	public static final String PARAM_COPYE_RESOURCE_ACTION_TYPE_SYMBOL = "copye_symbol";

	/** 加载所有资源的Action */
	public final static String PARAM_LOAD_ALL_RESOURCE_ACTION = "load_all_resource_action";

	/** 加载信封封面 */
	public static final String PARAM_LOAD_COVER_ACTION = "load_cover_action";

	/** 加载笔记 */
	public final static String PARAM_LOAD_NOTE_ACTION = "load_note_action";

	/** 取消加载所有资源的Action */
	public final static String PARAM_UNLOAD_ALL_RESOURCE_ACTION = "unload_all_resource_action";

	/** 请求加载所有资源的Action */
	public final static String PARAM_REQUSET_LOAD_ALL_RESOURCE_ACTION = "request_load_all_resource_action";

	/** 恢复Cover 表中的数据 */
	public static final String RECOVER_COVER = "cover";

	/**
	 * Recovery target value alongside RECOVER_COVER; compare against this constant rather than a
	 * literal.
	 */
	public static final String RECOVER_NOTE = "note";

	/**
	 * Equal to PARAM_TEMPLATE_TYPE_SYMBOL, so a string comparison cannot tell which of the two
	 * constants produced it.
	 */
	public static final String RECOVER_SYMBOL = "symbol";

	// ---------------------------------------------------------------------------------------

	/** 模板类型:模板事件 */
	public static final String PARAM_TEMPLATE_EVENT = "event";

	/** 模板类型:获取内容 */
	public static final String PARAM_TEMPLATE_EVENT_GET = "getContent";

	/**
	 * A second event value beside PARAM_TEMPLATE_EVENT_GET; as with it, the exact string including
	 * case must match.
	 */
	public static final String PARAM_TEMPLATE_EVENT_RECOVER = "recoverTemplate";

	/** 模板类型:定义 */
	public static final String PARAM_TEMPLATE_TYPE = "template_type";

	/** 模板类型:页 */
	public static final String PARAM_TEMPLATE_TYPE_PAGE = "page";

	/** 模板类型:文档 */
	public static final String PARAM_TEMPLATE_TYPE_DOCUMENT = "document";

	/** 模板类型:封面 */
	public static final String PARAM_TEMPLATE_TYPE_COVER = "cover";

	/** 模板类型:画框 */
	public static final String PARAM_TEMPLATE_TYPE_PHOTOFRAME = "photoFrame";

	/** 模板类型:符号 */
	public static final String PARAM_TEMPLATE_TYPE_SYMBOL = "symbol";

	/** 模板参数:模板内容路径 */
	public static final String PARAM_TEMPLATE_CONTENT_PATH = "template_path";

	// ------------------------------------------------------------------------------------------------
	/* 笔记资源服务 */
	public static final String SERVICE_RESOURCE_HANDYNOTE_PACKAGE = "com.dorlanex.handyNote.resource";
	/**
	 * Built by appending a simple class name to the package constant, giving a fully qualified
	 * name; changing the package constant renames both service classes as well.
	 */
	public static final String SERVICE_RESOURCE_HANDYNOTE_CLASS = SERVICE_RESOURCE_HANDYNOTE_PACKAGE + ".ResourceService";

	/* 本地请求服务 */
	public static final String SERVICE_RESOURCE_LOCAL_CLASS = SERVICE_RESOURCE_HANDYNOTE_PACKAGE + ".LocalResourceService";
	// ------------------------------------------------------------------------------------------------

	/* 资源action广播</br> */
	public static final String RESOURCE_BROADCASTRECEIVER_ACTION = "com.dorlanex.handyNote.template.resource.receiver";

	/* 本地环境请求服务action广播</br> */
	public static final String RESOURCE_LOCAL_SERVICE_ACTION = "com.dorlanex.handyNote.template.localRresourceService.action";
}
