package com.calsaza.app;

/**
 * Ids of the data-binding variables, as the binding classes in app.binding notify them; 0 stands
 * for all properties.
 */
public class BR {
    public static final int _all = 0;
    /**
     * Several names may share one id; binding code compares the int value, not the name.
     */
    public static final int adapter = 1;
    public static final int historyAdapter = 1;
    public static final int item = 2;
    public static final int viewModel = 2;
}
