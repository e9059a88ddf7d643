/*
 * Exception for a host that could not be resolved, keeping the host name beside the message.
 */
package mana.lang.net;

import mana.lang.Environment;
import mana.lang.LangException;
import mana.lang.LangString;
import mana.lang.Sr;

public class UnknownHostException extends LangException {

    private String hostName;

    public UnknownHostException(String hostName) {
        super(Sr.getString("UnknownHost"));
        this.hostName = hostName;
    }

    public UnknownHostException(String hostName, String message) {
        super(message);
        this.hostName = hostName;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        // The line from Sr.getString("UnknownHost_Name") filled with the name is added only for a
        // non-empty name. The empty name from IpAddress.getLocal leaves the base message as it is.
        if (this.hostName != null && LangString.getLength(this.hostName) != 0) {
            return new StringBuilder(String.valueOf(message)).append(Environment.NewLine)
                .append(Sr.getString("UnknownHost_Name", new String[]{this.hostName})).toString();
        }
        return message;
    }

    public String getHostName() {
        return hostName;
    }
}
