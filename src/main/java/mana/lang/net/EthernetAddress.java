/*
 * Holds a 48-bit Ethernet MAC address as six bytes and converts it to and from a hexadecimal
 * string and a long. getLocal chooses a shell command by the os.name prefix and scans its output
 * in getMacAddressString. That scan uses parseMacAddressString to turn the chosen line into twelve
 * bare hex digits, which getLocal hands to parse. parse and tryParse share internalParse, which
 * reads the digits as a long and splits its low 48 bits into bytes, most significant first.
 */
package mana.lang.net;

import mana.lang.ArgumentNullException;
import mana.lang.Environment;
import mana.lang.LangArray;
import mana.lang.LangLong;
import mana.lang.LangObject;
import mana.lang.LangString;
import mana.lang.ParseResult;
import mana.lang.Process;
import mana.lang.globalization.NumberStyles;
import mana.lang.io.InputStreamReader;

public class EthernetAddress {

    /**
     * Six bytes make 48 bits, so an address fits in the low 48 bits of a long and is printed as
     * twelve hex digits.
     */
    private static final int MacAddressByteCount = 6;
    // Where the local IP appears in the command output relative to the MAC address
    private static final int WithoutIP = 0;
    private static final int IPBefore = 1;
    private static final int IPAfter = 2;

    private byte[] macBytes;

    public EthernetAddress(byte[] address) {
        if (address == null)
            throw new ArgumentNullException("address");
        // toLong indexes bytes 0 to 5, so any other length is refused here as a bad MAC address.
        if (LangArray.getLength(address) != MacAddressByteCount)
            throw ExceptionBuilder.buildBadMacAddress("address");
        macBytes = (byte[]) LangArray.clone(address);
    }
        
    /**
     * Returns null when os.name matches none of the four prefixes or when the command output
     * yields no accepted MAC. The path picks the MAC before the local-IP line (IPAfter), the first
     * one after it (IPBefore), or simply the first one found (WithoutIP).
     */
    public static EthernetAddress getLocal() {
        String macAddressString = null;
        String osName = System.getProperty("os.name");
        if (LangString.startsWith(osName, "Windows"))
            macAddressString = getMacAddressString("ipconfig /all", ": ", IPAfter);
        else if (LangString.startsWith(osName, "Linux"))
            macAddressString = getMacAddressString("ifconfig -a", "HWaddr ", IPBefore);
        else if (LangString.startsWith(osName, "Solaris"))
            macAddressString = getMacAddressString("ifconfig -a", "ether ", IPBefore);
        else if (LangString.startsWith(osName, "HP"))
            macAddressString = getMacAddressString("lanscan", "0x", WithoutIP);
        if (macAddressString != null)
            return parse(macAddressString);
        return null;
    }

    public static EthernetAddress parse(String macString) {
        ParseResult parseResult = internalParse(macString);
        // A failed parse becomes an ArgumentException naming macString; a null string has already
        // thrown ArgumentNullException inside internalParse.
        if (!parseResult.isSuccess)
            throw ExceptionBuilder.buildBadMacAddress("macString");
        return (EthernetAddress)parseResult.resultValue;
    }

    /**
     * Bad hex is reported through isSuccess rather than thrown, but a null string still throws
     * ArgumentNullException.
     */
    public static ParseResult tryParse(String macString) {
        return internalParse(macString);
    }

    public byte[] toBytes() {
        return (byte[]) LangArray.clone(macBytes);
    }

    public long toLong() {
        int lowInt = (macBytes[2] & 0xFF) << 24 | (macBytes[3] & 0xFF) << 16 | (macBytes[4] & 0xFF) << 8 | (macBytes[5] & 0xFF);
        int hightInt = (macBytes[0] & 0xFF) << 8 | (macBytes[1] & 0xFF);
        // Masking lowInt with 0xffffffffL stops its sign bit spreading into the upper half; bytes
        // 00 1A 2B 3C 4D 5E give 0x001A2B3C4D5E.
        long longValue = 0xffffffffL & lowInt | (0xffffffffL & hightInt) << 32;
        return longValue;
    }

    @Override
    public String toString() {
        // The format string is "x" followed by 12, six bytes times two digits.
        return LangLong.toString(toLong(), 
            new StringBuilder("x").append(LangObject.toString(Integer.valueOf(MacAddressByteCount * 2))).toString());
    }

    private static ParseResult internalParse(String macString) {
        if (macString == null)
            throw new ArgumentNullException("macString");
        ParseResult parseResult = LangLong.tryParse(macString, NumberStyles.AllowHexSpecifier, null);
        if (!parseResult.isSuccess)
            return new ParseResult(false, null);
        long longValue = LangLong.unboxing(parseResult.resultValue); 
        byte[] macBytes = new byte[MacAddressByteCount];
        // Bytes come from the low 48 bits, most significant first: 0x001A2B3C4D5E yields 00, 1A,
        // 2B, 3C, 4D, 5E.
        macBytes[0] = (byte)((int)((longValue >> 40) & 0xFF));
        macBytes[1] = (byte)((int)((longValue >> 32) & 0xFF));
        macBytes[2] = (byte)((int)((longValue >> 24) & 0xFF));
        macBytes[3] = (byte)((int)((longValue >> 16) & 0xFF));
        macBytes[4] = (byte)((int)((longValue >> 8) & 0xFF));
        macBytes[5] = (byte)((int)(longValue & 0xFF));
        return new ParseResult(true, new EthernetAddress(macBytes));
    }

    // Runs the command and picks the MAC address of the interface carrying the local IP
    private static String getMacAddressString(String command, String macStartWith, int ipPosition) {
        String localIPAddress = IpAddress.getLocal().toString();
        String strLine = null;
        String macAddress = null;

        Process process = Environment.startProcess(command);        
        InputStreamReader streamReader = process.getOutput();
        boolean discoverIP = false;
        strLine = streamReader.readLine();
        while (strLine != null) {
            // indexOf must return more than 0, so a match at column 0 is ignored. With IPAfter the
            // loop stops here and keeps the MAC parsed on an earlier line; with IPBefore it only
            // notes the IP and goes on to the next MAC.
            if (ipPosition != WithoutIP && LangString.indexOf(strLine, localIPAddress) > 0) {
                if (ipPosition != IPBefore) 
                    break;
                else 
                    discoverIP = true;
            }
            // The marker, ": " above all, appears on many lines; parseMacAddressString returns
            // null for non-MAC text, such as a dotted IP, so macAddress stays unchanged.
            int macAddressStart = LangString.indexOf(strLine, macStartWith);
            if (macAddressStart > 0) {
                String parseResult = parseMacAddressString(strLine, macAddressStart + LangString.getLength(macStartWith));
                if (parseResult != null) {
                    macAddress = parseResult;
                    if (ipPosition == WithoutIP || (ipPosition == IPBefore && discoverIP))
                        break;        
                }
            }
            strLine = streamReader.readLine();
        }

        streamReader.close();
        process.close();
        // strLine is non-null only when the loop left by break, so running off the end of the
        // output gives null even if a MAC was recorded.
        if (strLine != null && macAddress != null)
            return macAddress;
        return null;
    }

    // Collects 12 hex digits, padding single-digit sections with a leading zero
    private static String parseMacAddressString(String str, int index) {
        int length = LangString.getLength(str);
        int macIndex = 0;
        int sectionSize = 0;
        int sectionCount = 0;
        char[] macCharArray = new char[MacAddressByteCount * 2];
        boolean discoverWhiteSpace = false;
        // Scanning starts just after the marker and stops once six sections are complete, so text
        // after them is never examined.
        for (int i = index; i < length; i++) {
            char ch = LangString.getChar(str, i);
            if (((ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F') || (ch >= '0' && ch <= '9'))
                && sectionSize <= 2) {
                macCharArray[macIndex++] = ch;
                sectionSize++;
            } else
            if (ch == ':' || ch == '-' || (ch == ' ' && !discoverWhiteSpace)) {
                if (ch == ' ')
                    discoverWhiteSpace = true;
                // A one-digit section is right-aligned: "a" followed by ':' becomes "0a".
                if (sectionSize == 1) {
                    macCharArray[macIndex] = macCharArray[macIndex - 1];
                    macCharArray[macIndex - 1] = '0';
                    macIndex++;
                    sectionSize++;
                }
            } else
                return null;
            // Each completed pair counts as one byte, so an unbroken run like "00306E4B1234" is
            // cut into six pairs here.
            if (sectionSize == 2) {
                sectionSize = 0;
                if (++sectionCount == MacAddressByteCount)
                    break;
            }
        }
        // A single last digit at the end of the string has no separator to trigger padding:
        // "1A:2B:3C:4D:5E:f" ends with sectionCount 5 and sectionSize 1, and becomes
        // "1A2B3C4D5E0f".
        if (sectionCount == MacAddressByteCount - 1 && sectionSize > 0) {
            if (sectionSize == 1) {
                macCharArray[macIndex] = macCharArray[macIndex - 1];
                macCharArray[macIndex - 1] = '0';
            }
            sectionCount++;
        }
        if (sectionCount == MacAddressByteCount)
            return LangString.createString(macCharArray);
        return null;
    }
}
