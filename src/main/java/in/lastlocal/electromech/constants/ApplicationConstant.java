/*
 * Holds app-wide constants: a debug switch, user-facing message strings shown in toasts and
 * dialogs, the content type used for multipart uploads, and a fixed fragment code.
 */
package in.lastlocal.electromech.constants;

public class ApplicationConstant {
    public static final Boolean DEBUG = true;
    public static final String No_INTERNET =  "Please Check Your Internet Connection and Try Again!";

    public static final String ERROR_HISTORY =  "First create an event to see the Event History!";
    public static final String ERROR_EVENT =  "Cannot create an event without closing old one";
    public static final String ANYTHING_WRONG =  "Something went wrong, Please try again.";
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    public static final int FRAGMENT_CODE = 3;

}
