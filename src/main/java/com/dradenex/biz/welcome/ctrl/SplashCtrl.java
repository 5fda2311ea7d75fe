/*
 * Creates the splash model and window when BaseCtrl calls initialModelAndView, and registers no
 * listeners of its own.
 */
package com.dradenex.biz.welcome.ctrl;

import com.dradenex.base.mvc.BaseCtrl;
import com.dradenex.biz.welcome.model.SplashModel;
import com.dradenex.biz.welcome.view.SplashWindow;

/**
 * 启动画面的控制器。启动画面由它自己的定时器关闭并打开主窗口。
 */
public class SplashCtrl extends BaseCtrl {

	private SplashModel model;

	private SplashWindow view;

	@Override
	protected void initialModelAndView() {
		model = new SplashModel();
		view = new SplashWindow();
	}

	/**
	 * Left empty on purpose.
	 */
	@Override
	protected void addListeners() {
		// The splash has no controls to listen to
	}
}
