/*
 * Represents an IPv4 (4-byte) or IPv6 (16-byte) address and converts between host names, strings
 * and raw bytes. Name lookups go through java.net.InetAddress, and any failure there is rethrown
 * as UnknownHostException. parse and tryParse share internalParse, which picks plain IPv4, plain
 * IPv6 or IPv6 with a dotted IPv4 tail by looking for ':' and '.'. It then fills a byte array
 * through getIpv4Bytes and getIpv6Bytes at the offsets each form needs.
 */
package mana.lang.net;

import java.net.InetAddress;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.LangArray;
import mana.lang.LangByte;
import mana.lang.LangShort;
import mana.lang.LangString;
import mana.lang.ParseResult;
import mana.lang.globalization.NumberStyles;
import mana.lang.text.LangStringBuilder;

public class IpAddress {
    private static final int Ipv4AddressByteCount = 4;
    private static final int Ipv6AddressByteCount = 16;
    
    /**
     * Length is 4 or 16, checked in the constructor; toString branches on it.
     */
    private byte[] ipBytes;

    public IpAddress(byte[] ipBytes) {
        if (ipBytes == null) {
            throw new ArgumentNullException("address");
        }
            
        // These are the two lengths InetAddress.getAddress produces, so getAllByName and getLocal
        // can pass its result straight in.
        if (LangArray.getLength(ipBytes) != Ipv4AddressByteCount && LangArray.getLength(ipBytes) != Ipv6AddressByteCount) {
            throw ExceptionBuilder.buildBadIPAddress("ipBytes");
        }
            
        this.ipBytes = (byte[])LangArray.clone(ipBytes);
    }
        
    public static IpAddress[] getAllByName(String hostName) {
        if (hostName == null || LangString.getLength(hostName) == 0) {
            throw ArgumentException.buildNullOrEmptyString("hostName");
        }            
        InetAddress[] languageIPAddressArray;
        try {
            languageIPAddressArray = InetAddress.getAllByName(hostName);
        } catch (Exception ex) {
            throw new UnknownHostException(hostName);
        }
        
        int count = languageIPAddressArray.length;
        IpAddress[] ipAddressArray = new IpAddress[count];
        for (int i = 0; i < count; i++) {
            ipAddressArray[i] = new IpAddress(languageIPAddressArray[i].getAddress());
        }
        return ipAddressArray;
    }
        
    public static IpAddress getByName(String hostName) {
        // InetAddress.getAllByName throws rather than returning an empty array, so index 0 exists.
        return getAllByName(hostName)[0];
    }
        
    public static IpAddress getLocal() {
        InetAddress languageIPAddress;
        try {
            languageIPAddress = InetAddress.getLocalHost();
        } catch (Exception ex) {
            // The empty host name makes UnknownHostException.getMessage leave out the host-name
            // line.
            throw new UnknownHostException("");
        }
        IpAddress ipAddress = new IpAddress(languageIPAddress.getAddress());
        return ipAddress;
    }

    public static IpAddress parse(String ipString) {
        ParseResult parseResult = internalParse(ipString);
        if (!parseResult.isSuccess)
            throw ExceptionBuilder.buildBadIPAddress("ipString");
        return (IpAddress)parseResult.resultValue;
    }

    public static ParseResult tryParse(String ipString) {
        return internalParse(ipString);
    }
        
    public String getHostName() {
        try {
            // This is a reverse lookup on the stored bytes; InetAddress.getHostName returns the
            // textual address when no name is found.
            InetAddress languageNetAddress = InetAddress.getByAddress(ipBytes);
            return languageNetAddress.getHostName();
        } catch (Exception ex) {
            throw new UnknownHostException("");
        }
    }
        
    public byte[] toBytes() {
        return (byte[])LangArray.clone(ipBytes);
    }

    @Override
    public String toString() {
        LangStringBuilder ds;
        if (LangArray.getLength(ipBytes) != Ipv4AddressByteCount) {
            ds = new LangStringBuilder(3 * Ipv6AddressByteCount - 2);
            // Each byte uses format "x2", and a colon follows every odd index except 15, giving
            // eight groups with no '::' shortening.
            for (int i = 0; i < Ipv6AddressByteCount; i++) {
                ds.append(LangByte.toString(ipBytes[i], "x2"));
                if (i != Ipv6AddressByteCount -1 && i % 2 == 1) {
                    ds.append(':');
                }
            }
        } else {
            ds = new LangStringBuilder(16);
            ds.append(ipBytes[0]);
            ds.append('.');
            ds.append(ipBytes[1]);
            ds.append('.');
            ds.append(ipBytes[2]);
            ds.append('.');
            ds.append(ipBytes[3]);
        }
        return ds.toString();
    }

    private static ParseResult internalParse(String ipString) {
        if (ipString == null) {
            throw new ArgumentNullException("ipString");
        }    
        byte[] ipBytes;
        // No colon means IPv4 at offset 0; any colon means IPv6.
        if (LangString.indexOf(ipString, ':') == -1) {
            ipBytes = new byte[Ipv4AddressByteCount];
            if (!getIpv4Bytes(ipString, ipBytes, 0))
                return new ParseResult(false, null);
        } else {
            ipBytes = new byte[Ipv6AddressByteCount];
            if (LangString.indexOf(ipString, '.') != -1) {
                int versionDiv = LangString.lastIndexOf(ipString, ':');
                // The first test rejects a tail shorter than three characters after the last colon
                // before either part is parsed.
                if (versionDiv > LangString.getLength(ipString) - Ipv4AddressByteCount ||
                    !getIpv6Bytes(LangString.substring(ipString, 0, versionDiv), ipBytes, Ipv6AddressByteCount / 2 - 2) ||
                    !getIpv4Bytes(LangString.substring(ipString, versionDiv + 1), ipBytes, Ipv6AddressByteCount - Ipv4AddressByteCount)) {
                    return new ParseResult(false, null);
                }
            } else {
                // Plain IPv6 text must cover all eight 16-bit groups.
                if (!getIpv6Bytes(ipString, ipBytes, Ipv6AddressByteCount / 2)) {
                    return new ParseResult(false, null);
                }
            }
        }
        return new ParseResult(true, new IpAddress(ipBytes));
    }

    private static boolean getIpv4Bytes(String ipv4String, byte[] ipBytes, int index) {
        // Exactly four dot-separated parts are needed; any failed part makes the result false, and
        // internalParse then drops the partly filled array.
        String[] nodeStringArray = LangString.split(ipv4String, '.');
        if (LangArray.getLength(nodeStringArray) != Ipv4AddressByteCount) {
            return false;
        }
        for (int i = 0; i < Ipv4AddressByteCount; i++) {
            ParseResult parseResult = LangByte.tryParse(nodeStringArray[i]);
            if (!parseResult.isSuccess) {
                return false;
            }
            ipBytes[index + i] = LangByte.unboxing(parseResult.resultValue);
        }
        return true;
    }

    private static boolean getIpv6Bytes(String ipv6String, byte[] ipBytes, int nodeCount) {
        String[] nodeStringArray = LangString.split(ipv6String, ':');
        int factNodeCount = LangArray.getLength(nodeStringArray);
        int omitZero = LangString.indexOf(ipv6String, "::");
        // omitByteCount starts at the bytes the groups must fill and loses two per non-empty
        // group; the rest is the zero run that '::' stands for. For example, groups "1", "", "2"
        // with nodeCount 8 leave 12, giving 00 01, twelve zeros, 00 02.
        int omitByteCount = nodeCount * 2;
        for (int i = 0; i < factNodeCount; i++) {
            if (LangString.getLength(nodeStringArray[i]) != 0) {
                omitByteCount -= 2;
            }
        }
        // More non-empty groups than nodeCount fails.
        if (omitByteCount < 0) {
            return false;
        }
        // The second search starts one character after the first "::", so ":::" is rejected too.
        if (omitZero != -1 && LangString.indexOf(ipv6String, "::", omitZero + 1) != -1) {
            return false;
        }
        int byteIndex = 0;
        for (int i = 0; i < factNodeCount; i++) {            
            // The first empty group is written as omitByteCount zero bytes.
            if (LangString.getLength(nodeStringArray[i]) == 0) {
                // The counter is drained to zero here, so any later empty group, as from a leading
                // or trailing '::', adds no bytes.
                for (; omitByteCount > 0; omitByteCount--) {
                    ipBytes[byteIndex++] = 0;
                }        
            } else {
                // Each group is read as hex into a short and stored high byte first.
                ParseResult parseResult = LangShort.tryParse(nodeStringArray[i], NumberStyles.AllowHexSpecifier, null);
                if (!parseResult.isSuccess) {
                    return false;
                }
                short nodeValue = LangShort.unboxing(parseResult.resultValue);
                ipBytes[byteIndex++] = (byte)((nodeValue >> 8) & 0xFF);
                ipBytes[byteIndex++] = (byte)(nodeValue & 0xFF);
            }
        }
        return true;
    }
}
