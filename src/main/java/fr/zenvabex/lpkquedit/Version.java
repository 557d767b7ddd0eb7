/*
 * Immutable three-part version with an optional update name, parsed from text such as "0.2.4 beta"
 * and turned into display strings or a single integer code.
 */
package fr.zenvabex.lpkquedit;

public class Version {
    private final int branch,major,minor;
    private final String updateName;

    public Version(int branch, int major, int minor) {
        this.branch = branch;
        this.major = major;
        this.minor = minor;
        this.updateName = null;
    }

    public Version(int branch, int major, int minor, String updateName) {
        this.branch = branch;
        this.major = major;
        this.minor = minor;
        this.updateName = updateName;
    }

    /**
     * @return Version branche majeur mineur suivie du nom de mise à jour s'il existe, ex: 1.2.1 beta
     */
    public String getDisplay(){
        // An empty name is dropped from the display, though hasUpdateName still returns true for
        // it.
        if(updateName != null && !updateName.isEmpty())
            return branch+"."+major+"."+minor+" "+updateName;
        return branch+"."+major+"."+minor;
    }

    /**
     * @return version branche majeur mineur ex: 1.2.1
     */
    public String getVersion(){
        return branch+"."+ major +"."+ minor;
    }

    public String getUpdateName() {
        return updateName;
    }

    public boolean hasUpdateName() {
        return updateName != null;
    }

    /**
     * Example: 1.2.3 gives 3*10 + 2*1000 + 1*100000 = 102030.
     */
    public int getCode(){
        return minor*10 + major *1000 + branch *100000;
    }

    /**
     * @param version 0.2.4
     * @return ainsi de suite 0.2.4 retournera new Version(0,2,4,...)
     */
    public static Version readString(String version)
    {
        // Splits on dots with Utils.split; the update name is whatever follows the first space in
        // the last token. Example: "0.2.4 beta" gives tokens 0, 2 and "4 beta", so minor 4 and
        // name "beta"; "1.5" gives 1.5.0. Non-numeric parts throw NumberFormatException, and any
        // other token count returns null.
        String[] tokens = Utils.split(version,".");
        if(tokens.length == 1)
            return new Version(Integer.parseInt(tokens[0]),0,0);
        if (tokens.length == 2){
            final int i = tokens[1].indexOf(' ');
            if (i == -1)
                return new Version(Integer.parseInt(tokens[0]),Integer.parseInt(tokens[1]),0);
            else
                return new Version(Integer.parseInt(tokens[0]),Integer.parseInt(tokens[1].substring(0,i)),0,tokens[1].substring(i+1));
        }
        if(tokens.length == 3){
            final int i = tokens[2].indexOf(' ');
            if (i == -1)
                return new Version(Integer.parseInt(tokens[0]),Integer.parseInt(tokens[1]),Integer.parseInt(tokens[2]));
            else
                return new Version(Integer.parseInt(tokens[0]),Integer.parseInt(tokens[1]),Integer.parseInt(tokens[2].substring(0,i)),tokens[2].substring(i+1));
        }
        return null;
    }
}
