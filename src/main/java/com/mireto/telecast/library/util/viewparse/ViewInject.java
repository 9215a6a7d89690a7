package com.mireto.telecast.library.util.viewparse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//使用范围：字段
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	/**
	 * 控件id
	 * @return
	 */
	int id() default -1;

	/**
	 * 显示和隐藏
	 * @return
	 */
	int visible() default -1;

	/**
	 * Defaults to -2, unlike the -1 used by id, visible and imgId, so test for -2 here.
	 */
	int textId() default -2;

	/**
	 * All string members default to "", not null, so test for emptiness.
	 */
	String textName() default "";

	/**
	 * @return
	 */
	int imgId() default -1;

	/**
	 * 设置点击事件 @ViewInject(clickMethod = "onClick", id =
	 * R.id.moreContactsItemTextView) private TextView
	 * moreContactsItemTextView;
	 *
	 * public void onClick(View view) {
	 *
	 * }
	 *
	 * @return String
	 */
	String clickMethod() default "";

	/**
	 * 设置其他的事件 @ViewInject(listeners = "setOnTouchListener", id = R.id.emptyLayout)
	 * private FrameLayout emptyLayout;
	 *
	 * public boolean onTouch(View v, MotionEvent event) {
	 *
	 * return false; }
	 */
	String listeners() default "";

	/**
	 * listview item点击事件注解
	 * @ViewInject(onItemClickMethod = "onItemClickMethod", id =
	 * R.id.moreContactsListView) private ListView moreContactsListView;
	 *
	 * public void onItemClickMethod(AdapterView<?> parent, View view, int
	 * position, long id) { }
	 *
	 * @return
	 */
	String onItemClickMethod() default "";
}
