/*
 * Holds a fixed static map from four-digit key codes to the Unicode strings they insert. The map
 * is filled once when the class loads and is read through getValue. The first two digits of a code
 * give its group: angles, contour integrals and infinity, calculus, arrows, operators,
 * inequalities, equalities and similarity, logic, sets, common sets, lowercase and capital Greek,
 * and special symbols. FuHao looks a code up when sizing its box and again each time it paints.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symtable;

import java.util.Hashtable;

public class SymTable {
    /**
     * The map is public and mutable, so any caller can add or replace entries after load, and
     * Hashtable synchronizes each access. Insertion order does not matter, as with 1310 being
     * placed among the 1303 entries.
     */
    public static final Hashtable<String, String> table = new Hashtable<String, String>();
    /**
     * Returns null for a code with no entry. Throws NullPointerException for a null code, since
     * Hashtable rejects null keys.
     */
    public static final String getValue(String key) {
        return table.get(key);
    }
    static {
        // The numbers inside a group are not all filled: 0501 to 0504, 0913, 1309, 1311, 1901 to
        // 1903 and 1909 have no entry, so looking them up returns null.
        table.put("0310", "∠");
        table.put("0311", "∡");
        table.put("0312", "∢");

        table.put("0406", "∮");
        table.put("0407", "∬");
        table.put("0408", "∭");
        table.put("0409", "∞");

        /*0501 -0506	微积分*/
        table.put("0505", "d");
        // In the calculus group only 0505 and 0506 exist, and 0505 is the plain letter d.
        table.put("0506", "∂");

        table.put("0701", "→");
        table.put("0702", "←");
        table.put("0703", "⇒");
        table.put("0704", "⇐");
        table.put("0705", "↑");
        table.put("0706", "↓");
        table.put("0707", "↔");
        table.put("0708", "⇔");
        table.put("0709", "↕");
        table.put("0710", "⇏");

        table.put("0801", "↘");
        table.put("0802", "↙");
        table.put("0803", "↖");
        table.put("0804", "↗");
        table.put("0805", "↪");
        table.put("0806", "↩");
        table.put("0807", "↦");
        table.put("0808", "⇀");
        table.put("0809", "↼");

        /*0901-0916	运算符*/
        table.put("0901", "+");
        table.put("0902", "-");
        table.put("0903", "×");
        table.put("0904", "÷");
        table.put("0905", ".");
        table.put("0906", "±");
        table.put("0907", "⊕");
        table.put("0908", "⊗");
        table.put("0909", "‖");
        table.put("0910", "∦");
        table.put("0911", "○");
        table.put("0912", "⊥");
        table.put("0914", "*");
        table.put("0915", "℃");
        table.put("0916", "•");

        /*1001-1010	不等式*/
        table.put("1001", "<");
        table.put("1002", ">");
        table.put("1003", "≤");
        table.put("1004", "≥");
        table.put("1005", "≮");
        table.put("1006", "≯");
        table.put("1007", "≰");
        table.put("1008", "≱");
        table.put("1009", "≨");
        table.put("1010", "≩");


        /*1101-1110 相似与等号*/
        table.put("1101", "=");
        table.put("1102", "≡");
        table.put("1103", "≅");
        table.put("1104", "≈");
        table.put("1105", "∼");
        table.put("1106", "≠");
        table.put("1107", "≢");
        table.put("1108", "≇");
        table.put("1109", "≉");
        table.put("1110", "≁");

        /*1201-1206 逻辑*/
        table.put("1201", "∀");
        table.put("1202", "∃");
        table.put("1203", "∄");
        table.put("1204", "¬");
        table.put("1205", "∨");
        table.put("1206", "∧");

        /*1301-1312 集合*/
        table.put("1301", "∪");
        table.put("1302", "∩");
        table.put("1303", "⊂");
        table.put("1310", "⊃");
        table.put("1304", "⊆");
        table.put("1305", "⊄");
        table.put("1306", "⊈");
        table.put("1307", "⊉");
        table.put("1308", "⊅");
        table.put("1312", "⊇");

        /*1401-1408 常用集*/
        table.put("1401", "∈");
        table.put("1402", "∉");
        // The Java literal is a single backslash character; 1404 maps to the separate set-minus
        // sign.
        table.put("1403", "\\");
        table.put("1404", "∖");
        table.put("1405", "∅");
        table.put("1406", "ℤ");
        table.put("1407", "ℝ");
        table.put("1408", "ℂ");

        /*1501-1512 希腊字母*/
        table.put("1501", "α");
        table.put("1502", "β");
        table.put("1503", "γ");
        table.put("1504", "δ");
        table.put("1505", "ε");
        table.put("1506", "ζ");
        table.put("1507", "η");
        table.put("1508", "θ");
        table.put("1509", "ι");
        table.put("1510", "κ");
        table.put("1511", "λ");
        table.put("1512", "μ");

        /*1601 1612 小写希腊字母*/
        table.put("1601", "ν");
        table.put("1602", "ξ");
        table.put("1603", "ο");
        table.put("1604", "π");
        table.put("1605", "ρ");
        table.put("1606", "σ");
        table.put("1607", "τ");
        table.put("1608", "υ");
        table.put("1609", "φ");
        table.put("1610", "χ");
        table.put("1611", "ψ");
        table.put("1612", "ω");

        /*1701 1712 大写希腊字母*/
        table.put("1701", "Γ");
        table.put("1702", "Δ");
        table.put("1703", "Θ");
        table.put("1704", "Λ");
        table.put("1705", "Ξ");
        table.put("1706", "Π");
        table.put("1707", "∐");
        table.put("1708", "Σ");
        table.put("1709", "Υ");
        table.put("1710", "Φ");
        table.put("1711", "Ψ");
        table.put("1712", "Ω");

        /*1901 1912 逻辑特殊字符*/
        table.put("1904", "∷");
        table.put("1905", "∶");
        table.put("1906", "∵");
        table.put("1907", "∴");
        table.put("1908", "☉");
        table.put("1910", "∝");
        table.put("1911", "°");
        table.put("1912", "⇌");
    }
}
