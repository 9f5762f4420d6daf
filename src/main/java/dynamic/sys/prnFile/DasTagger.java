package dynamic.sys.prnFile;

import dynamic.tools.LogObjs;
import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;

import java.util.Map;

/** 
 * <p> Преобразование DasTag в текст PRN-тэга и обратно. 
 */ 
public class DasTagger { 
	private String _tag;
	private static String _text;
	private static char[] _brackets = new char[]{'{', '}'};

	// строки класса хранятся в закодированном виде
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 124; i++) {
			chars[i] ^= 0x25;
		}
		_text = String.copyValueOf(chars);
	}

	/** 
	 * @param tagName - наименование тэга
	 */ 
	public DasTagger(String tagName) { 
		_tag = tagName; 
	} 
	
	/** 
	 *  Определить тэг, а также его значение и словарь с реквизитами. 
	 * @param tagText - текст тэга
	 * @return тэг или null, если текст не является данным тэгом
	 */ 
	public DasTag parseText(String tagText) { 
		String tagHeader = _brackets[0] + _tag;
		// (0) текст начинается с открывающего тэга
		if(!tagText.startsWith(tagHeader)) 
			return null; 

		String tagFooter = endTag();
		int tagFooterPos = tagText.indexOf(tagFooter); 			// (1) положение закрывающего тэга
		if(tagFooterPos < 0) {
			LogObjs.errorsLog().log(_text.substring(63,124) + tagText);
			return null;
		}

		int tagClosePos = tagText.indexOf(_brackets[1]);
		// (2) атрибуты между именем тэга и концом открывающего тэга
		String contents = tagText.substring((_text.substring(62,63) + _tag + _text.substring(1,2)).length(), tagClosePos);
		String[] contentsParts = contents.split(_text.substring(1,2));
		
		// (3) каждый атрибут - пара ключ/значение, иначе ключ без значения
		MapUpper<String> newAttributes = new HashMapUpper<String>();
		for (String contentPart : contentsParts) { 
			String[] attrib = contentPart.split(_text.substring(0,1)); 
			if(attrib.length == 2) {
				newAttributes.put(attrib[0], attrib[1]);
			}
			else { 
				newAttributes.put(contentPart, null);
			} 
		} 
		
		// (4) итоговое значение.
		TraceLog.log(tagText);
		TraceLog.log(_text.substring(56,62) + tagClosePos + _text.substring(45,56) + tagFooter + _text.substring(1,2) + tagFooterPos);
		String value = tagText.substring(tagClosePos +1, tagFooterPos);
		
		return new DasTag(value, newAttributes);
	}

	/**
	 *  Превратить переданный тэг в текст, готовый для вставки его в PRN
	 * @param dasProto - тэг
	 * @return текст тэга
	 */ 
	public String toTagString(DasTag dasProto) { 
		return startTag(dasProto.getAttributes()) + dasProto.getValue() + endTag();
	}

	/** 
	 * Открывающий тэг со всеми атрибутами
	 * @param strAttrs - атрибуты, добавляемые к имени тэга 
	 * @return открывающий тэг
	 */ 
	private String startTag(MapUpper<String> strAttrs) {
		return brack(_tag + toAttributesString(strAttrs));
	}

	/** 
	 * Тэг закрывающийся.
	 * @return закрывающий тэг
	 */ 
	private String endTag() { 
		return brack( _text.substring(44,45) + _tag) ; 
	}


// ================================= Internal
	private static String brack(String content) { 
		return _brackets[0] + content + _brackets[1]; 
	}

	private static String toAttributesString(MapUpper<String> attributes) { 
		String res = _text.substring(0,0); 
		
		for (Map.Entry<String, String> attrib : attributes.entrySet()) { 
			res += _text.substring(1,2) + attrib.getKey() + _text.substring(0,1) + attrib.getValue() ; 
		} 
		
		return res; 
	}
	
	
	
	public static void main(String[] args) { 
		String valueStr= _text.substring(23,39);
		String problem1Key= _text.substring(8,12);
		String problem1Value= _text.substring(12,15);
		String problem2Key= _text.substring(2,6);
		String problem2Value= _text.substring(6,8);

		DasTagger dasTag = new DasTagger(_text.substring(39,44));
		MapUpper<String> attributes = new HashMapUpper<String>();  
		attributes.put(problem1Key, problem1Value); 
		attributes.put(problem2Key, problem2Value); 
		DasTag _dasTag = new DasTag(valueStr, attributes); 
		
		String problemTagString = dasTag.toTagString(_dasTag);
		TraceLog.log(_text.substring(15,23) + problemTagString);
		
		_dasTag = dasTag.parseText(problemTagString);
		
		TraceLog.assertEquals(problem1Key, problem1Value, _dasTag.getAttributes().get(problem1Key));
		TraceLog.assertEquals(problem2Key, problem2Value, _dasTag.getAttributes().get(problem2Key));
	} 
}
