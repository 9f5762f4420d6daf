package dynamic.sys.prnFile;

import dynamic.tools.TraceLog;
import dynamic.utilities.HashMapUpper;
import dynamic.utilities.MapUpper;
import dynamic.utilities.Str;

/** 
 * <p> Тэг шрифта для PRN-файла. </p> 
 * <p> Имя шрифта и масштаб хранятся в атрибутах тэга, разбор и сборку текста тэга выполняет DasTagger.
 * 		Данный класс задаёт компактный интерфейс для работы с этими данными.
	</p>
*/ 
public class DasTag_Font extends DasTag { 

	private static final String TAGID = "FONT";
	
/* 	-- Атрибуты тэга: имя шрифта и масштаб
*/ 
	private static final String ATTRIBUTE_NAME = "NAME";
	private static final String ATTRIBUTE_SIZE = "SIZE";
	
	private static String _text;

	// строки класса хранятся в закодированном виде
	static {
		char[] chars = "".toCharArray();
		for (int i = 0; i < 92; i++) {
			chars[i] ^= 0x10;
		}
		_text = String.copyValueOf(chars);
	}
	
	public static void main(String[] args) { 
		String value = _text.substring(76,92);
		String fontName = _text.substring(71,76);
		double fontScale = 2;
		
		DasTag_Font das = createTag(value, fontName, fontScale);
		
		DasTagger dasTagger = new DasTagger(_text.substring(67,71));
		String tagString = dasTagger.toTagString(das);
		TraceLog.log(tagString);
		
		DasTag tagger2 = new DasTagger(_text.substring(67,71)).parseText(tagString);
		
		DasTag_Font parsed = createTagFromTag(tagger2);
		
		TraceLog.log(tagger2);	
		TraceLog.assertEquals(_text.substring(38,67), das.getFontName(), parsed.getFontName());
		TraceLog.assertEquals(_text.substring(8,38), das.getFontScale(), parsed.getFontScale());
	} 

/** 
 * <p> Получить объект описания данного тэга из текста тэга
   *
 * @param dasTagText - текст тэга в PRN-формате.
 * @return null, если текст не начинается с данного тэга или не содержит закрывающего тэга. <br>
 *  	DasTag_Font с параметрами, переданными текстовой строкой.
*/
	public static DasTag_Font parseText(String dasTagText) {
		DasTagger dasTagProto = new DasTagger(_text.substring(67,71));
		
		DasTag dasProto = dasTagProto.parseText(dasTagText);
		
		if(dasProto == null)
			return null;
		
		return createTagFromTag(dasProto);
	}
	
/**
 *  Создать тэг и получить его в виде строки. После чего можно сохранить его в файл PRN.
   *
 * @param value - значение тэга
 * @param fontName - название шрифта
 * @param fontScale - масштаб шрифта
 * @return строка PRN-тэга
 */
	public static String toTagString(String value, String fontName, double fontScale) {
		DasTag_Font dasToSave = createTag(value, fontName, fontScale);
		DasTagger dasTagger = new DasTagger(_text.substring(67,71));
		return dasTagger.toTagString(dasToSave);
	}

	
// ================================= Internal
	private static DasTag_Font createTag(String value, String fontName, double fontScale) {
		MapUpper<String> newAttributes = new HashMapUpper<String>();
		newAttributes.put(_text.substring(4,8), fontName);
		newAttributes.put(_text.substring(0,4), fontScale +"");
		
		return new DasTag_Font(value, newAttributes);
	}

	public static DasTag_Font createTagFromTag(DasTag proto) {
		return new DasTag_Font(proto.getValue(), proto.getAttributes());
	}

	private DasTag_Font(String value, MapUpper<String> attributes) {
		super(value, attributes);
	}
	
	public String getFontName() {
		return this.getAttributes().get(_text.substring(4,8));
	}

	public double getFontScale() { 
		return Str.parseDouble(this.getAttributes().get(_text.substring(0,4)));
	}
}
