/*
 * Pairs each file type with the uppercase hex of its first bytes; getValue returns that string.
 */
package com.evnenex.jingruicenterpark.Utils;

/**
 * 文件头（大写十六进制）与文件类型，供 FileTypeJudge 比对；较长的签名在前。
 */
public enum FileType {
    JPEG("FFD8FF"),
    PNG("89504E47"),
    GIF("47494638"),
    BMP("424D"),
    PDF("255044462D"),
    ZIP("504B0304"),
    RAR("52617221"),
    XML("3C3F786D6C");

    private final String value;

    FileType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
