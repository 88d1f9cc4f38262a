package com.ixvenia.tamilbooklibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts Unicode Tamil into the glyph codes of the Bamini font, for platforms that cannot shape
 * Tamil themselves. Bamini has one code per letter shape, so a consonant with the vowel sign u or
 * uu becomes one ligature code, and the signs e, ee and ai, which are written before the
 * consonant, are moved in front of it. Other characters are left as they are.
 */
public class TamilFontUtil {
	private static final String CONSONANTS = "கஙசஞடணதநபமயரலவழளறனஜஷஸஹ";
	private static final String CONSONANT_GLYPHS = "fqrQlzjegkauytoswd[\\]`";
	/** Consonants with a ligature for the signs u and uu, with those ligatures in order. */
	private static final String U_CONSONANTS = "கசடணதநபமயரலவழளறன";
	private static final String[] U_GLYPHS = {"F", "R", "L", "Z", "J", "E", "G", "K", "A", "U", "Y", "T", "O", "S", "W", "D"};
	private static final String[] UU_GLYPHS = {"$", "R+", "^", "Z+", "J+", "E+", "G+", "K+", "A+", "&", "Y+", "T+", "*", "S+", "W+", "D+"};
	private static final Map<Character, String> LETTERS = new HashMap<Character, String>();

	static {
		String[][] letters = {{"அ", "m"}, {"ஆ", "M"}, {"இ", ","}, {"ஈ", "<"}, {"உ", "c"}, {"ஊ", "C"}, {"எ", "v"},
				{"ஏ", "V"}, {"ஐ", "I"}, {"ஒ", "x"}, {"ஓ", "X"}, {"ஔ", "xs"}, {"ஃ", "/"}, {"\u0BBE", "h"},
				{"\u0BBF", "p"}, {"\u0BC0", "P"}, {"\u0BC1", "{"}, {"\u0BC2", "{+"}, {"\u0BCD", ";"}, {"\u0BD7", "s"}};
		for (String[] l : letters) {
			LETTERS.put(l[0].charAt(0), l[1]);
		}
	}

	public String convertTamilString(String text) {
		if (text == null) {
			return null;
		}
		text = text.replace("ஸ்ரீ", "=");
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String consonant;
			if (c == 'க' && text.startsWith("்ஷ", i + 1)) {
				consonant = "~";
				i += 2;
			} else if (CONSONANTS.indexOf(c) >= 0) {
				consonant = String.valueOf(CONSONANT_GLYPHS.charAt(CONSONANTS.indexOf(c)));
			} else {
				String letter = LETTERS.get(c);
				out.append(letter == null ? String.valueOf(c) : letter);
				continue;
			}
			char sign = i + 1 < text.length() ? text.charAt(i + 1) : 0;
			int u = U_CONSONANTS.indexOf(c);
			if (sign == '\u0BC6' || sign == '\u0BC7' || sign == '\u0BC8') {
				// e, ee, ai: the sign's glyph stands before the consonant.
				out.append("nNi".charAt(sign - '\u0BC6')).append(consonant);
				i++;
			} else if (sign == '\u0BCA' || sign == '\u0BCB' || sign == '\u0BCC') {
				// o, oo, au: one glyph before the consonant and one after it.
				out.append(sign == '\u0BCB' ? 'N' : 'n').append(consonant).append(sign == '\u0BCC' ? "s" : "h");
				i++;
			} else if ((sign == '\u0BC1' || sign == '\u0BC2') && u >= 0 && !"~".equals(consonant)) {
				out.append(sign == '\u0BC1' ? U_GLYPHS[u] : UU_GLYPHS[u]);
				i++;
			} else if (c == 'ட' && (sign == '\u0BBF' || sign == '\u0BC0')) {
				out.append(sign == '\u0BBF' ? "b" : "B");
				i++;
			} else {
				out.append(consonant);
			}
		}
		return out.toString();
	}
}
