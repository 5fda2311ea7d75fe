/*
 * Builds the login dialog that collects a database server IP, database name, database type, user
 * name and password, pre-filling them from user preferences and listing the types offered by
 * UserLoginModel. After the base window is built, the constructor relabels the inherited confirm
 * and cancel buttons, restores saved inputs and wires Enter to move focus from field to field.
 * getUserInputs validates the fields in a fixed order and reports the first problem through a
 * shared message label, which showMessage and showErrorMessage recolour black or red.
 */
package com.dradenex.biz.login.view;

import com.dradenex.base.window.BaseWindow;
import com.dradenex.biz.login.LoginUtil;
import com.dradenex.biz.login.model.UserLoginModel;
import com.dradenex.common.gui.button.XuanButton;
import com.dradenex.common.gui.intro.IntroComboBox;
import com.dradenex.common.gui.intro.IntroPassword;
import com.dradenex.common.gui.intro.IntroText;
import com.dradenex.util.ResourceUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.prefs.Preferences;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 用户登录窗口
 */
public class UserLoginWindow extends BaseWindow{
    
	private static final long serialVersionUID = 1545419284330304614L;
	
	private static final Image bannerImage = ResourceUtil.LoginWindow_BannerImage;
	/**
	 * These fields carry no initialisers, so values assigned to them by addComponentsToCenterPanel
	 * while the superclass constructor runs are not reset afterwards by this class's own field
	 * initialisation.
	 */
	private JLabel msgLabel;
    private IntroText dbIpTxt;
    private IntroText dbNameTxt;
    private IntroComboBox dbTypeCbo;
    private IntroText nameTxt;
    private IntroPassword pswdTxt;
    protected XuanButton openFileButton;
    protected XuanButton testButton;
   
    public UserLoginWindow(){
		this("",415,280);
	}
     
    /**
     * 初始化参数及组件
     * @param titleText 窗体标题
     * @param width 窗体宽度
     * @param height 窗体高度
     */
    public UserLoginWindow(String titleText, int width, int height){
    	super(titleText,width,height);
    	confirmButton.setText("连接数据库");
   	    cancelButton.setText("退出程序");    		

		// Both calls use the input fields right after super(...), so they rely on the base
		// constructor having already built them through addComponentsToCenterPanel.
		fetchUserInputs();
		addKeyListeners();
    }
    
    /**
     * 重写添加中心面板方法,添加登录所需要的输入组件(IP地址、用户名和密码等输入框).<BR>
     * 
     */
    @Override
    protected void addComponentsToCenterPanel(){
    	JPanel contnent = (JPanel)this.getContentPane();
    	contnent.setBackground(Color.white);    	
    	contnent.setBorder(BorderFactory.createLineBorder(new Color(30,54,90)));
    	
        JPanel bannerPanel = new JPanel(){
			private static final long serialVersionUID = 5337222522118412491L;

			@Override
            public void paintComponent(Graphics g){
                // Scales the whole source image, from (0,0) to its natural width and height, onto
                // the panel's full area, so the banner stretches to fit rather than being cropped
                // or tiled.
                g.drawImage(bannerImage, 0, 0, getWidth(),getHeight(),0,0,bannerImage.getWidth(null),bannerImage.getHeight(null),null);
            }
        };
        // Setting minimum, preferred and maximum to the same 415 by 38 pins the banner to that
        // size, the same width as the default window.
        Dimension dm = new Dimension(415,38);       
        bannerPanel.setMaximumSize(dm);
        bannerPanel.setMinimumSize(dm);
        bannerPanel.setPreferredSize(dm);        
           
        // Label and input parts of every row share these 160 by 25 sizes so the rows line up.
        Dimension dm1 = new Dimension(160, 25);
        Dimension dm2 = new Dimension(160, 25);
        
        dbIpTxt = new IntroText("数据库服务器IP地址:");
        dbIpTxt.setLeftDemension(dm1);
        dbIpTxt.setRightDemension(dm2);
        
        dbNameTxt = new IntroText("数据库名:");
        dbNameTxt.setLeftDemension(dm1);
        dbNameTxt.setRightDemension(dm2);
        
        dbTypeCbo = new IntroComboBox("数据库类型:");
        dbTypeCbo.setLeftDemension(dm1);
        dbTypeCbo.setRightDemension(dm2);
        // The combo items come from the model's list in XML order; if the XML failed to load the
        // combo starts empty.
        dbTypeCbo.addItems(UserLoginModel.getDBTypes());
                
        nameTxt = new IntroText("用户名:");
        nameTxt.setLeftDemension(dm1);
        nameTxt.setRightDemension(dm2);
        
        pswdTxt = new IntroPassword("  密码:");
        pswdTxt.setLeftDemension(dm1);
        pswdTxt.setRightDemension(dm2);
        
        GridBagLayout gridbag = new GridBagLayout();
        centerPanel.setLayout(gridbag);
                
        int gridx = 0;
        int gridy = 0;
        int gridwidth = 2;
        int gridheight = 1;
        double weightx = 0;
        double weighty = 0;
        int anchor = GridBagConstraints.WEST;
        int fill = GridBagConstraints.NONE;
        Insets inset = new Insets(0,0,0,0);               
        int ipadx = 0;
        int ipady = 0;
        // Row 0: the banner spans two columns, anchored west with no weight, so it keeps its fixed
        // size at the left edge.
        GridBagConstraints c = new GridBagConstraints(gridx,gridy,gridwidth,gridheight,weightx,weighty,anchor,fill,inset,ipadx,ipady);
        gridbag.setConstraints(bannerPanel,c);
        centerPanel.add(bannerPanel);
        
        gridx = 0;
        gridy = 1;
        gridwidth = 2;
        gridheight = 1;
        weightx = 1;
        weighty = 0.25f;
        anchor = GridBagConstraints.CENTER;
        fill = GridBagConstraints.NONE;
        inset = new Insets(5,0,0,0);               
        ipadx = 0;
        ipady = 0;
        // Row 1: the message label, centred with a 5 px top gap; its weighty of 0.25 shares spare
        // vertical space with the input rows.
        c = new GridBagConstraints(gridx,gridy,gridwidth,gridheight,weightx,weighty,anchor,fill,inset,ipadx,ipady);
        msgLabel = new JLabel("在登录数据库前，请完整填写以下信息。");
        msgLabel.setForeground(Color.black);
        gridbag.setConstraints(msgLabel,c);
        centerPanel.add(msgLabel);
        
        gridx = 0;
        gridy = 2;
        gridwidth = 1;
        gridheight = 1;
        weightx = 0.5f;
        weighty = 0.25f;
        anchor = GridBagConstraints.CENTER;
        fill = GridBagConstraints.NONE;
        inset = new Insets(0,0,0,5);               
        ipadx = 0;
        ipady = 0;
        // Rows 2 to 6 each hold one input in column 0, one column wide with a 5 px right inset;
        // the same constraints are rebuilt for each row with only gridy changing.
        c = new GridBagConstraints(gridx,gridy,gridwidth,gridheight,weightx,weighty,anchor,fill,inset,ipadx,ipady);
        gridbag.setConstraints(dbIpTxt,c);
        centerPanel.add(dbIpTxt);         
        
        gridx = 0;
        gridy = 3;
        gridwidth = 1;
        gridheight = 1;
        weightx = 0.5f;
        weighty = 0.25f;
        anchor = GridBagConstraints.CENTER;
        fill = GridBagConstraints.NONE;
        inset = new Insets(0,0,0,5);               
        ipadx = 0;
        ipady = 0;
        c = new GridBagConstraints(gridx,gridy,gridwidth,gridheight,weightx,weighty,anchor,fill,inset,ipadx,ipady);
        gridbag.setConstraints(dbNameTxt,c);
        centerPanel.add(dbNameTxt); 
        
        gridx = 0;
        gridy = 4;
        gridwidth = 1;
        gridheight = 1;
        weightx = 0.5f;
        weighty = 0.25f;
        anchor = GridBagConstraints.CENTER;
        fill = GridBagConstraints.NONE;
        inset = new Insets(0,0,0,5);               
        ipadx = 0;
        ipady = 0;
        c = new GridBagConstraints(gridx,gridy,gridwidth,gridheight,weightx,weighty,anchor,fill,inset,ipadx,ipady);
        gridbag.setConstraints(dbTypeCbo,c);
        centerPanel.add(dbTypeCbo);     
        
        gridx = 0;
        gridy = 5;
        gridwidth = 1;
        gridheight = 1;
        weightx = 0.5f;
        weighty = 0.25f;
        anchor = GridBagConstraints.CENTER;
        fill = GridBagConstraints.NONE;
        inset = new Insets(0,0,0,5);               
        ipadx = 0;
        ipady = 0;
        c = new GridBagConstraints(gridx,gridy,gridwidth,gridheight,weightx,weighty,anchor,fill,inset,ipadx,ipady);
        gridbag.setConstraints(nameTxt,c);
        centerPanel.add(nameTxt);   
        
        gridx = 0;
        gridy = 6;
        gridwidth = 1;
        gridheight = 1;
        weightx = 0.5f;
        weighty = 0.25f;
        anchor = GridBagConstraints.CENTER;
        fill = GridBagConstraints.NONE;
        inset = new Insets(0,0,0,5);               
        ipadx = 0;
        ipady = 0;
        c = new GridBagConstraints(gridx,gridy,gridwidth,gridheight,weightx,weighty,anchor,fill,inset,ipadx,ipady);
        gridbag.setConstraints(pswdTxt,c);
        centerPanel.add(pswdTxt);           
    }
    
    
    
    @Override
    protected void addComponentsToSouthPanel() {
    	openFileButton = new XuanButton("打开文件");
    	testButton = new XuanButton("测试连接");
    	southPanel.add(openFileButton);
		southPanel.add(Box.createRigidArea(new Dimension(5,0)));
    	southPanel.add(testButton);
		southPanel.add(Box.createRigidArea(new Dimension(5,0)));
    	// The base implementation is called last, so anything it adds lands after these two
    	// buttons and their 5 px rigid spacers.
    	super.addComponentsToSouthPanel();
    }
   
    /**
     * 获取并校验用户输入,返回输入框中的字符串<BR>
     * 
     * @return 用户输入的登录信息(IP地址、数据库名、数据库类型、用户名和密码),输入不合法时返回null<BR>
     */
    public String[] getUserInputs(){
    	// The array uses the fixed order IP, database name, type, user name, password, the same
    	// order as the parameters of setUserInputs.
    	String[] arr = new String[5];
    	arr[0] = dbIpTxt.getText().trim();
    	arr[1] = dbNameTxt.getText().trim();
    	arr[2] = dbTypeCbo.getText().trim();
    	arr[3] = nameTxt.getText().trim();
    	// The password is trimmed too, so one made only of spaces counts as empty.
    	arr[4] = pswdTxt.getText().trim();
    	if(!Pattern.matches("\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}", arr[0])) {
    		showErrorMessage("请输入符合规范的IP地址,如127.0.0.1 .");
			dbIpTxt.getJTextComponent().requestFocus();
			return null;
    	}
    	String[] arrIps = arr[0].split("[.]");
    	for(String part : arrIps) {
    		int num = Integer.parseInt(part);
    		if(num > 255) {
    			showErrorMessage("请输入合法的IP地址,如192.168.1.2 .");
    			dbIpTxt.getJTextComponent().requestFocus();
    			return null;
    		}
    	}
		// Checks run in order and stop at the first failure, which shows a red message, focuses
		// the offending field and returns null; the type at index 2 is never checked.
		if(arr[1].length()== 0){
			showErrorMessage("请输入数据库的实例名.");
			dbNameTxt.getJTextComponent().requestFocus();
			return null;
		}
		if(arr[3].length() == 0){
			showErrorMessage("请输入登录数据库的用户名.");
			nameTxt.getJTextComponent().requestFocus();
			return null;
		}		
		if(arr[4].length() == 0){
			showErrorMessage("请输入登录数据库的用户密码.");
			pswdTxt.getJTextComponent().requestFocus();
			return null;
		}				

		// Replaces any earlier red error with this black success text.
		showMessage("输入合法");		
		return arr;
    }

    /**
     * Both message methods write the same label and differ only in text colour, black here and red
     * below.
     */
    public void showMessage(String msg) {    	
    	msgLabel.setForeground(Color.black);
    	msgLabel.setText(msg);
    }
    
    public void showErrorMessage(String msg){
    	msgLabel.setForeground(Color.red);
    	msgLabel.setText(msg);
    }
    
	private void fetchUserInputs(){
		Preferences prefs = Preferences.userNodeForPackage(LoginUtil.class);
		
		dbIpTxt.setText(prefs.get(LoginUtil.UserInput_DbIp, "127.0.0.1"));		
		dbNameTxt.setText(prefs.get(LoginUtil.UserInput_DbName, "test"));
		dbTypeCbo.setText(prefs.get(LoginUtil.UserInput_DbType, "MySql"));
		nameTxt.setText(prefs.get(LoginUtil.UserInput_DbUserName, "root"));		
		pswdTxt.setText(prefs.get(LoginUtil.UserInput_DbPassword,""));
	}
    
    private void addKeyListeners() {
    	dbIpTxt.getJTextComponent().addKeyListener(new KeyListener() {
			@Override
			public void keyPressed(KeyEvent e) {				
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Enter, acted on at key release, moves focus along the chain IP, database name,
				// type, user name, password; the password field gets no listener here.
				if(e.getKeyCode()==KeyEvent.VK_ENTER) {
	    			dbNameTxt.setFocus();
	    		}				
			}

			@Override
			public void keyTyped(KeyEvent e) {
			}
    	});
    	
    	dbNameTxt.getJTextComponent().addKeyListener(new KeyListener() {
    		@Override
    		public void keyPressed(KeyEvent e) {
    		}

    		@Override
    		public void keyReleased(KeyEvent e) {
    			if(e.getKeyCode()==KeyEvent.VK_ENTER) {
	    			dbTypeCbo.setFocus();
	    		}
    		}

    		@Override
    		public void keyTyped(KeyEvent e) {
    		}					
    	});
    	
    	// The listener goes on the combo box itself rather than on a text component.
    	dbTypeCbo.getComboBox().addKeyListener(new KeyListener() {
    		@Override
    		public void keyPressed(KeyEvent e) {
    		}

    		@Override
    		public void keyReleased(KeyEvent e) {
    			if(e.getKeyCode()==KeyEvent.VK_ENTER) {
	    			nameTxt.setFocus();
	    		}
    		}

    		@Override
    		public void keyTyped(KeyEvent e) {
    		}					
    	});
    	
    	nameTxt.getJTextComponent().addKeyListener(new KeyListener() {
    		@Override
    		public void keyPressed(KeyEvent e) {
    		}

    		@Override
    		public void keyReleased(KeyEvent e) {
    			if(e.getKeyCode()==KeyEvent.VK_ENTER) {
	    			pswdTxt.setFocus();
	    		}
    		}

    		@Override
    		public void keyTyped(KeyEvent e) {
    		}					
    	});
    }
    
    /**
     * Fills the fields verbatim without validation; the values are only checked when getUserInputs
     * runs.
     */
    public void setUserInputs(String ip, String name, String type, String username, String password) {
    	dbIpTxt.setText(ip);
    	dbNameTxt.setText(name);
    	dbTypeCbo.setText(type);
    	nameTxt.setText(username);
    	pswdTxt.setText(password);
    }

	/**
	 * These accessors hand out the components themselves, so callers can attach listeners or read
	 * the password field directly.
	 */
	public XuanButton getTestButton() {
		return testButton;
	}

	public IntroPassword getPswdTxt() {
		return pswdTxt;
	}

	public XuanButton getOpenFileButton() {
		return openFileButton;
	}
}
