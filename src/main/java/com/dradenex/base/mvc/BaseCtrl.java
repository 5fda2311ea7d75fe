package com.dradenex.base.mvc;

import com.dradenex.base.panel.BasePanel;

public abstract class BaseCtrl {
    
    public BaseCtrl() {
        initialModelAndView();
        addListeners();
    }

    //===========================================================================
    // Abstract methods
    
    /**
     * Concrete Controller should implement and instantiate its corresponding Model and View.
     */
    protected abstract void initialModelAndView();

    /**
     * Concrete Controller should implement and maintains a list of 
     * event-handling listeners for the view. 
     */
    protected abstract void addListeners(); 

    public BasePanel getPanel() {
        // Null, unless overriden
        return null;
    }

}
