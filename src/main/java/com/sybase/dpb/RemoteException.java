/*
 * Checked exception that carries a message and can also carry an error number, a line number and
 * group, class and routine names; Marshaling.unmarshallSelf declares it.
 */
package com.sybase.dpb;

public class RemoteException extends Exception {

    int errorNumber;
    int lineNumber;
    String groupName;
    String className;
    String routineName;

    public RemoteException() {}

    /**
     * Leaves the error and line numbers at zero and the names null.
     */
    public RemoteException(String msg) {
        super(msg);
    }

    public RemoteException(String msg, int errorNumber, int lineNumber,
                           String groupName, String className, String routineName) {
        super(msg);
        this.errorNumber = errorNumber;
        this.lineNumber = lineNumber;
        this.groupName = groupName;
        this.className = className;
        this.routineName = routineName;
    }

}
