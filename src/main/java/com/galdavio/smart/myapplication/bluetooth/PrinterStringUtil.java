/*
 * Builds plain-text blocks for a 32-column printout of device readings and hands each finished
 * block, in print order, to PrinterDataActivity.setPrinterData. init must run first. It stores the
 * Context used for every string-resource lookup and the language flag that decides how text width
 * is counted. Widths come from getRegExpLength, which counts each character above U+00FF as two
 * columns outside English mode. inputSpace pads rows and inputCharacters draws 32-dash rules.
 * Record values are read by field name through reflection in getValueByPropName, so the keys in a
 * PrintStsListBean list choose which readings the one-value, two-value and mixed layouts print.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.model.GetPrinterResult;
import com.galdavio.smart.myapplication.model.GetTOPPrinterResult;
import com.galdavio.smart.myapplication.util.HLog;
import com.galdavio.smart.myapplication.util.SpUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PrinterStringUtil {
    static String TAG = PrinterStringUtil.class.getSimpleName();
    /**
     * Shared by every builder for getString lookups; it stays null until init runs, so a builder
     * called earlier throws NullPointerException.
     */
    public static Context context;
    /**
     * Chooses the width rules: true counts one column per character (plus one for ℃ in
     * getRegExpLength), false counts characters above U+00FF as two; it stays false until init
     * sets it.
     */
    private static boolean language_en = false;

    /**
     * Must run before any other method, because it stores the Context and fixes the language mode
     * used by every width calculation; calling it again after a language change updates both.
     */
    public static void init(Context context) {
        String language = SpUtil.getCurrentLanguage(context);
        language_en = language.equals(Constants.LANGUAGE_EN);
        PrinterStringUtil.context = context;
    }

    /**
     * @param additional 补传的内容
     */
    public static void setAdditional(String additional) {
        StringBuffer stringBuffer = new StringBuffer();
        // Emits one line: the corporate-name resource directly followed by the given text, with no
        // separator between them, ending in a newline.
        stringBuffer.append(context.getString(R.string.corporate_name) + additional + "\n");
        PrinterDataActivity.setPrinterData(stringBuffer.toString());
    }

    /**
     * Prints a summary: the device name, a serial and record-count line, a dashed rule, then one
     * two-row block per statistic in the given list, and finally the start and end times. Each
     * block puts the name and average on its first row and the minimum and maximum on its second,
     * each row padded to exactly 32 columns with no newline between them.
     */
    public static void setTopDataPrinterType(GetTOPPrinterResult.DataBean topDataBean, List<GetTOPPrinterResult.DataBean.PrintStsListBean> printStsListBeanList) {
        StringBuffer stringBuffer = new StringBuffer();
        String average = context.getString(R.string.average_number_string);
        String mix = context.getString(R.string.mix_number_string);
        String max = context.getString(R.string.max_number_string);
        String number = context.getString(R.string.number_records_string);
        String deviceSn = context.getString(R.string.device_sn_number);
        stringBuffer.append(topDataBean.getDeviceName() + "\n");
        stringBuffer.append(deviceSn + topDataBean.getSn());
        // The serial and count labels are counted as fixed widths of 5 and 9 columns rather than
        // measured; e.g. serial "A1234567" and count 120 give 32 - 13 - 12 = 7 spaces. A negative
        // result adds nothing and the line runs past 32.
        inputSpace(32 - (topDataBean.getSn().length() + 5) - (String.valueOf(topDataBean.getCount()).length() + 9), stringBuffer);
        stringBuffer.append(number + topDataBean.getCount() + "\n");
        // The 32 dashes get no trailing newline, so the first statistic's name follows directly
        // after them.
        inputCharacters(32, stringBuffer);
        PrinterDataActivity.setPrinterData(stringBuffer.toString());
        for (GetTOPPrinterResult.DataBean.PrintStsListBean printStsListBean : printStsListBeanList) {
            StringBuffer data = new StringBuffer();
            int tempLength = getRegExpLength(printStsListBean.getText());
            // Widths of each "label:value" part, where the 1 is the colon. The average label is
            // measured with getRegExpLength, while the min and max labels count every character as
            // two columns outside English mode; values count one column per character.
            int averageLength = getRegExpLength(average) + 1 + printStsListBean.getAverageValue().length();
            int mixLength = mix.length() * (language_en ? 1 : 2) + 1 + printStsListBean.getMinValue().length(); //中文按两个字节计算
            int maxLength = max.length() * (language_en ? 1 : 2) + 1 + printStsListBean.getMaxValue().length(); //中文按两个字节计算
            boolean aveIsLong = false;
            // Whichever of average and max is wider decides the right-hand alignment; a tie goes
            // to average.
            if (averageLength >= maxLength) {
                aveIsLong = true;
            }
            int tempPaddingLen = 32 - tempLength;
            int minPaddingLen = 32 - mixLength;
            int ave_maxPaddingLen;
            // Padding that makes the wider of average and max end at column 32 after the name.
            // Example in English with a 4-column name and average and max both 8 columns wide: 32
            // - 4 - 8 = 20 spaces.
            if (aveIsLong) { //平均值部分更长
                ave_maxPaddingLen = tempPaddingLen - averageLength;
            } else {
                ave_maxPaddingLen = tempPaddingLen - maxLength;
            }
            data.append(printStsListBean.getText());
            inputSpace(ave_maxPaddingLen, data);
            data.append(average + ":" + printStsListBean.getAverageValue());
            // When max is wider, the average starts at the same column, 32 - maxLength, as max
            // does on the next row, and maxLength - averageLength spaces are added here so the row
            // still totals 32.
            if (!aveIsLong) {
                inputSpace(32 - (tempLength + ave_maxPaddingLen + averageLength), data);
            }

            int ave_minPaddingLen;
            // Mirror of the first row: the minimum is padded so the wider of average and max ends
            // at column 32; continuing the example, an 8-column minimum gives 32 - 8 - 8 = 16
            // spaces.
            if (!aveIsLong) { //最大值部分更长
                ave_minPaddingLen = minPaddingLen - maxLength;
            } else {
                ave_minPaddingLen = minPaddingLen - averageLength;
            }
            data.append(mix + ":" + printStsListBean.getMinValue());
            inputSpace(ave_minPaddingLen, data);
            data.append(max + ":" + printStsListBean.getMaxValue());
            // When average is wider, max starts under the average at column 32 - averageLength,
            // and averageLength - maxLength spaces complete the 32 columns.
            if (aveIsLong) {
                inputSpace(32 - (mixLength + ave_minPaddingLen + maxLength), data);
            }
            inputCharacters(32, data);
            // Each statistic block, ending with its dashed rule and a newline, is handed over as a
            // separate piece.
            PrinterDataActivity.setPrinterData(data.append("\n").toString());
        }
        // Start and end times close the summary, each on its own line.
        PrinterDataActivity.setPrinterData(new StringBuffer()
                .append(context.getString(R.string.start_time_string) + topDataBean.getStartTime() + "\n")
                .append(context.getString(R.string.end_time_string) + topDataBean.getEndTime() + "\n")
                .toString());

    }

    /**
     * Same layout as the overload above, but the statistics come from topDataBean's own print list
     * instead of a separate list.
     */
    public static void setTopDataPrinterType(GetTOPPrinterResult.DataBean topDataBean) {
        StringBuffer stringBuffer = new StringBuffer();
        String average = context.getString(R.string.average_number_string);
        String mix = context.getString(R.string.mix_number_string);
        String max = context.getString(R.string.max_number_string);
        String number = context.getString(R.string.number_records_string);
        String deviceSn = context.getString(R.string.device_sn_number);
        stringBuffer.append(topDataBean.getDeviceName() + "\n");
        stringBuffer.append(deviceSn + topDataBean.getSn());
        inputSpace(32 - (topDataBean.getSn().length() + 5) - (String.valueOf(topDataBean.getCount()).length() + 9), stringBuffer);
        stringBuffer.append(number + topDataBean.getCount() + "\n");
        inputCharacters(32, stringBuffer);
        PrinterDataActivity.setPrinterData(stringBuffer.toString());
        for (GetTOPPrinterResult.DataBean.PrintStsListBean printStsListBean : topDataBean.getPrintStsList()) {
            StringBuffer data = new StringBuffer();
            int tempLength = getRegExpLength(printStsListBean.getText());
            int averageLength = getRegExpLength(average) + 1 + printStsListBean.getAverageValue().length();
            int mixLength = mix.length() * (language_en ? 1 : 2) + 1 + printStsListBean.getMinValue().length(); //中文按两个字节计算
            int maxLength = max.length() * (language_en ? 1 : 2) + 1 + printStsListBean.getMaxValue().length(); //中文按两个字节计算
            boolean aveIsLong = false;
            if (averageLength >= maxLength) {
                aveIsLong = true;
            }
            int tempPaddingLen = 32 - tempLength;
            int minPaddingLen = 32 - mixLength;
            int ave_maxPaddingLen;
            if (aveIsLong) { //平均值部分更长
                ave_maxPaddingLen = tempPaddingLen - averageLength;
            } else {
                ave_maxPaddingLen = tempPaddingLen - maxLength;
            }
            data.append(printStsListBean.getText());
            inputSpace(ave_maxPaddingLen, data);
            data.append(average + ":" + printStsListBean.getAverageValue());
            if (!aveIsLong) {
                inputSpace(32 - (tempLength + ave_maxPaddingLen + averageLength), data);
            }

            int ave_minPaddingLen;
            if (!aveIsLong) { //最大值部分更长
                ave_minPaddingLen = minPaddingLen - maxLength;
            } else {
                ave_minPaddingLen = minPaddingLen - averageLength;
            }
            data.append(mix + ":" + printStsListBean.getMinValue());
            inputSpace(ave_minPaddingLen, data);
            data.append(max + ":" + printStsListBean.getMaxValue());
            if (aveIsLong) {
                inputSpace(32 - (mixLength + ave_minPaddingLen + maxLength), data);
            }
            inputCharacters(32, data);
            PrinterDataActivity.setPrinterData(data.append("\n").toString());
        }
        PrinterDataActivity.setPrinterData(new StringBuffer()
                .append(context.getString(R.string.start_time_string) + topDataBean.getStartTime() + "\n")
                .append(context.getString(R.string.end_time_string) + topDataBean.getEndTime() + "\n")
                .toString());

    }

    /**
     * @param printerBeanData 原始数据
     *                        将数据内容打印出来
     */
    public static void setDataPrinter(GetPrinterResult.DataBean printerBeanData) {
        // Sends the details heading first, then one block per record: a dashed date line followed
        // by the fixed set of readings laid out two per row by dataJudgement.
        PrinterDataActivity.setPrinterData(new StringBuffer()
                .append(context.getString(R.string.data_details) + "\n")
                .toString());
        // Each record is handed over as its own block, so an empty data list prints only the
        // heading.
        for (GetPrinterResult.DataBean.DataListBean dataListBean : printerBeanData.getDataList()) {
            StringBuffer data = new StringBuffer();
            data.append("------" + dataListBean.getDate() + "-------" + "\n");
            dataJudgement(dataListBean, data);
            PrinterDataActivity.setPrinterData(data.toString());
        }
    }


    /**
     * @param printerData        返回的数据
     * @param printStsListBeanes 相关指标的名称
     */
    public static void setDataPrinter(GetPrinterResult.DataBean printerData, ArrayList<GetTOPPrinterResult.DataBean.PrintStsListBean> printStsListBeanes) {
        // Logs the whole result, then follows the same flow as the overload above, except that the
        // readings printed, their labels and their order come from printStsListBeanes.
        HLog.i(TAG, printerData.toString());
        PrinterDataActivity.setPrinterData(new StringBuffer()
                .append(context.getString(R.string.data_details) + "\n")
                .toString());
        for (GetPrinterResult.DataBean.DataListBean dataListBean : printerData.getDataList()) {
            StringBuffer data = new StringBuffer();
            data.append("------" + dataListBean.getDate() + "-------" + "\n");
            dataJudgement(dataListBean, data, printStsListBeanes);
            HLog.i(TAG, data.toString());
            PrinterDataActivity.setPrinterData(data.toString()); //拼接成一条数据
        }
    }

    /**
     * 双参数打印
     *
     * @param printerData   返回的结果
     * @param printerBeanes 要打印的指标信息
     */
    public static void setTwoDataPrinter(GetPrinterResult.DataBean printerData, GetTOPPrinterResult.DataBean printerBeanes) {
        // Requires at least two entries in the print list: entries 0 and 1 give the two column
        // names and the field keys read from each record, and fewer entries throw
        // IndexOutOfBoundsException.
        StringBuffer contetnBuffer = new StringBuffer();
        contetnBuffer.append(context.getString(R.string.data_details) + "\n");
        String oneData = printerBeanes.getPrintStsList().get(0).getText(); //指标名称
        String twoData = printerBeanes.getPrintStsList().get(1).getText();
        contetnBuffer.append(oneData);
        // Each name is padded to 9 columns as measured by getRegExpLength; a wider name gets no
        // padding and shifts the rest of the header right. With two 4-column names the header is
        // 4+5+4+5 columns, then 5 spaces, the time label, 5 more spaces and a 32-dash rule.
        if (9 - getRegExpLength(oneData) >= 0)
            inputSpace(9 - getRegExpLength(oneData), contetnBuffer);
        contetnBuffer.append(twoData);
        if (9 - getRegExpLength(twoData) >= 0)
            inputSpace(9 - getRegExpLength(twoData), contetnBuffer);
        inputSpace(5, contetnBuffer);
        contetnBuffer.append(context.getString(R.string.time_string));
        inputSpace(5, contetnBuffer);
        inputCharacters(32, contetnBuffer);
        PrinterDataActivity.setPrinterData(contetnBuffer.toString());
        for (GetPrinterResult.DataBean.DataListBean dataListBean : printerData.getDataList()) {
            StringBuffer data = new StringBuffer();
            // Both values are fetched from the record by reflection using the two keys; a missing
            // field yields "" and prints as padding only.
            twoDataJudgement(getValueByPropName(dataListBean, printerBeanes.getPrintStsList().get(0).getKey()), getValueByPropName(dataListBean, printerBeanes.getPrintStsList().get(1).getKey()), dataListBean.getDate(), data);
            PrinterDataActivity.setPrinterData(data.toString()); //拼接成一条数据
        }
    }

    /**
     * 双参数打印
     *
     * @param printerData   返回的结果
     * @param printerBeanes 要打印的指标信息
     */
    public static void setTwoDataPrinter(GetPrinterResult.DataBean printerData, ArrayList<GetTOPPrinterResult.DataBean.PrintStsListBean> printerBeanes) {
        // Same as the overload above with the print list passed directly; it also needs at least
        // two entries and logs its start, the data and its end.
        HLog.i(TAG, "start setTwoDataPrinter");
        HLog.i(TAG, printerData.toString());
        StringBuffer contetnBuffer = new StringBuffer();
        contetnBuffer.append(context.getString(R.string.data_details) + "\n");
        String oneData = printerBeanes.get(0).getText(); //指标名称
        String twoData = printerBeanes.get(1).getText();
        contetnBuffer.append(oneData);
        if (9 - getRegExpLength(oneData) >= 0)
            inputSpace(9 - getRegExpLength(oneData), contetnBuffer);
        contetnBuffer.append(twoData);
        if (9 - getRegExpLength(twoData) >= 0)
            inputSpace(9 - getRegExpLength(twoData), contetnBuffer);
        inputSpace(5, contetnBuffer);
        contetnBuffer.append(context.getString(R.string.time_string));
        inputSpace(5, contetnBuffer);
        inputCharacters(32, contetnBuffer);
        PrinterDataActivity.setPrinterData(contetnBuffer.toString());
        for (GetPrinterResult.DataBean.DataListBean dataListBean : printerData.getDataList()) {
            StringBuffer data = new StringBuffer();
            twoDataJudgement(getValueByPropName(dataListBean, printerBeanes.get(0).getKey()), getValueByPropName(dataListBean, printerBeanes.get(1).getKey()), dataListBean.getDate(), data);
            HLog.i(TAG, data.toString());
            PrinterDataActivity.setPrinterData(data.toString()); //拼接成一条数据
        }
        HLog.i(TAG, "end setTwoDataPrinter");
    }

    /**
     * 双参数打印 判断数据
     */
    private static void twoDataJudgement(String oneData, String twoData, String date, StringBuffer buffer) {
        HLog.i(TAG, "oneData " + oneData + " twoData" + twoData);
        // emptyCount records how many values filled or overflowed their column and so got a single
        // separating space instead of padding.
        int emptyCount = 0;
        // The first value takes 7 columns, measured with plain length rather than getRegExpLength;
        // at 7 characters or more it gets one space instead, so it never touches the second value.
        buffer.append(oneData);
        inputSpace(7 - oneData.length(), buffer);
        if (7 - oneData.length() <= 0) {
            emptyCount++;
            buffer.append(" ");
        }
        buffer.append(twoData);
        inputSpace(6 - twoData.length(), buffer);
        if (6 - twoData.length() <= 0) {
            buffer.append(" ");
            emptyCount++;
        }
        // A newline is added only when len is not exactly 32. Example: a 7-character first value
        // and a 5-character second value give 7 + 5 + 1 + 19 = 32, so no newline; values "25.3"
        // and "60" give 4 + 2 + 0 + 19 = 25, so a newline follows the date.
        int len = oneData.length() + twoData.length() + emptyCount + 7 + 6 + 6;
        buffer.append(date);
        if (len != 32) {
            buffer.append("\n");
        }
    }

    /**
     * 单参数打印
     *
     * @param printerData   返回的结果
     * @param printerBeanes 要打印的指标信息
     */
    public static void setOneDataPrinter(GetPrinterResult.DataBean printerData, GetTOPPrinterResult.DataBean printerBeanes) {
        // Uses only the first print-list entry, which must exist: its name heads the value column
        // and its key selects the field read from each record. The header pads the name to 13
        // columns as measured by getRegExpLength, then adds 7 spaces, the time label, 8 spaces and
        // a 32-dash rule.
        StringBuffer contetnBuffer = new StringBuffer();
        contetnBuffer.append(context.getString(R.string.data_details) + "\n");
        String oneData = printerBeanes.getPrintStsList().get(0).getText(); //指标名称
        contetnBuffer.append(oneData);
        inputSpace(13 - getRegExpLength(oneData), contetnBuffer);
        inputSpace(7, contetnBuffer);
        contetnBuffer.append(context.getString(R.string.time_string));
        inputSpace(8, contetnBuffer);
        inputCharacters(32, contetnBuffer);
        PrinterDataActivity.setPrinterData(contetnBuffer.toString());
        // An empty data list leaves only the header.
        for (GetPrinterResult.DataBean.DataListBean dataListBean : printerData.getDataList()) {
            StringBuffer data = new StringBuffer();
            oneDataJudgement(getValueByPropName(dataListBean, printerBeanes.getPrintStsList().get(0).getKey()), dataListBean.getDate(), data);
            PrinterDataActivity.setPrinterData(data.toString()); //拼接成一条数据
        }
    }

    /**
     * 单参数打印
     *
     * @param printerData   返回的结果
     * @param printerBeanes 要打印的指标信息
     */
    public static void setOneDataPrinter(GetPrinterResult.DataBean printerData, ArrayList<GetTOPPrinterResult.DataBean.PrintStsListBean> printerBeanes) {
        // Same as the overload above with the print list passed directly; entry 0 must exist.
        HLog.i(TAG, "start setOneDataPrinter");
        StringBuffer contetnBuffer = new StringBuffer();
        contetnBuffer.append(context.getString(R.string.data_details) + "\n");
        String oneData = printerBeanes.get(0).getText(); //指标名称
        contetnBuffer.append(oneData);
        inputSpace(13 - getRegExpLength(oneData), contetnBuffer);
        inputSpace(7, contetnBuffer);
        contetnBuffer.append(context.getString(R.string.time_string));
        inputSpace(8, contetnBuffer);
        inputCharacters(32, contetnBuffer);
        PrinterDataActivity.setPrinterData(contetnBuffer.toString());
        for (GetPrinterResult.DataBean.DataListBean dataListBean : printerData.getDataList()) {
            StringBuffer data = new StringBuffer();
            oneDataJudgement(getValueByPropName(dataListBean, printerBeanes.get(0).getKey()), dataListBean.getDate(), data);
            PrinterDataActivity.setPrinterData(data.toString()); //拼接成一条数据
        }
        HLog.i(TAG, "end setOneDataPrinter");
    }

    /**
     * 打印结束标志内容
     */
    public static void setEndDataPrinter(String device) {
        // Two blank lines separate the closing text from the data. The send message and the meet
        // message with the device name follow, and six newlines end the printout with blank lines.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\n\n");
        buffer.append(context.getString(R.string.send_string) + "\n\n");
        buffer.append(context.getString(R.string.meet_string) + device + "\n\n\n\n\n\n");
        PrinterDataActivity.setPrinterData(buffer.toString());
    }

    /**
     * The value is padded to 13 columns and followed by the date, with no newline after it.
     */
    private static void oneDataJudgement(String oneData, String date, StringBuffer buffer) {
        // A value of 13 or more characters gets no padding, so the date follows it with no space;
        // width is plain length, so characters above U+00FF count as one column here.
        HLog.i(TAG, "oneData " + oneData);
        buffer.append(oneData);
        inputSpace(13 - oneData.length(), buffer);
        buffer.append(date);
    }


    /**
     * @param dataBean 一条数据
     * @param buffer   总的缓存
     */
    private static void dataJudgement(GetPrinterResult.DataBean.DataListBean dataBean, StringBuffer buffer) {
        int restInt = 0; //  0-本行为空  1-本行左边已有数据
        // Readings are placed in a fixed order, two per row. One that lands in the left column is
        // padded to 18 columns and sets restInt; the next completes the row with a newline and
        // resets it. Empty or null values are skipped and take no slot.
        if (!TextUtils.isEmpty(dataBean.getTemperature())) {
            buffer.append(context.getString(R.string.tem_string) + dataBean.getTemperature());
            // Outside English mode the label counts as a fixed 5 columns instead of being
            // measured; in English the label and value lengths are summed. E.g. value "23.5" with
            // a 5-column label leaves 18 - 9 = 9 spaces, so the right column starts at column 19.
            inputSpace(18 - (
                    language_en ?
                            context.getString(R.string.tem_string).length() + dataBean.getTemperature().length()
                            : dataBean.getTemperature().length() + 5

            ), buffer);
            restInt = 1;
        }
        if (!TextUtils.isEmpty(dataBean.getHumidity())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.hum_string) + dataBean.getHumidity());
                inputSpace(18 - (
                        language_en ?
                                context.getString(R.string.hum_string).length() + dataBean.getHumidity().length()
                                : dataBean.getHumidity().length() + 5
                ), buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.hum_string) + dataBean.getHumidity());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getFormaldehyde())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.hcho_string) + dataBean.getFormaldehyde());
                inputSpace(18 - (
                        language_en ?
                                context.getString(R.string.hcho_string).length() + dataBean.getFormaldehyde().length()
                                : dataBean.getFormaldehyde().length() + 5)
                        , buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.hcho_string) + dataBean.getFormaldehyde());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getTvoc())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.tvoc_string) + dataBean.getTvoc());
                // The tvoc, pm25, pm10 and pm100 labels count as fixed widths of 5, 6, 6 and 5
                // columns in both language modes.
                inputSpace(18 - (dataBean.getTvoc().length() + 5)
                        , buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.tvoc_string) + dataBean.getTvoc());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getPm25())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.pm25_string) + dataBean.getPm25());
                inputSpace(18 - (dataBean.getPm25().length() + 6), buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.pm25_string) + dataBean.getPm25());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getPm10())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.pm10_string) + dataBean.getPm10());
                inputSpace(18 - (dataBean.getPm10().length() + 6), buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.pm10_string) + dataBean.getPm10());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getPm100())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.pm100_string) + dataBean.getPm100());
                inputSpace(18 - (dataBean.getPm100().length() + 5)
                        , buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.pm100_string) + dataBean.getPm100());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getCarbonDioxide())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.co2_string) + dataBean.getCarbonDioxide());
                // The co2 label counts as a fixed 9 columns outside English mode.
                inputSpace(18 - (
                        language_en ?
                                context.getString(R.string.co2_string).length() + dataBean.getCarbonDioxide().length()
                                : dataBean.getCarbonDioxide().length() + 9
                )
                        , buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.co2_string) + dataBean.getCarbonDioxide());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getAmmonia())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.nh3_string) + dataBean.getAmmonia());
                inputSpace(18 - (
                        language_en ?
                                context.getString(R.string.nh3_string).length() + dataBean.getAmmonia().length()
                                : dataBean.getAmmonia().length() + 5
                ), buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.nh3_string) + dataBean.getAmmonia());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getLight())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.light_string) + dataBean.getLight());
                inputSpace(18 - (
                        language_en ?
                                context.getString(R.string.light_string).length() + dataBean.getLight().length()
                                :
                                dataBean.getLight().length() + 5)
                        , buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.light_string) + dataBean.getLight());
                buffer.append("\n");
                restInt = 0;
            }
        }
        if (!TextUtils.isEmpty(dataBean.getPressure())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.bp_string) + dataBean.getPressure());
                inputSpace(18 - (
                        language_en ?
                                context.getString(R.string.bp_string).length() + dataBean.getPressure().length()
                                : dataBean.getPressure().length() + 5
                ), buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.bp_string) + dataBean.getPressure());
                buffer.append("\n");
                restInt = 0;
            }
        }
        // A ph reading in the left column is padded using a fixed 3-column label. In the right
        // column it gets no newline and restInt stays 1, so the check below ends the row.
        if (!TextUtils.isEmpty(dataBean.getPh())) {
            if (restInt == 0) {
                buffer.append(context.getString(R.string.ph_string) + dataBean.getPh());
                inputSpace(18 - (dataBean.getPh().length() + 3)
                        , buffer);
                restInt++;
            } else {
                buffer.append(context.getString(R.string.ph_string) + dataBean.getPh());
            }
        }
        // Closes a half-filled row, so each record ends with a newline unless it had no readings
        // at all.
        if (restInt == 1) {
            buffer.append("\n");
        }
    }

    /**
     * Uses the same two-per-line layout, but the order and labels come from printStsListBeanes and
     * each field's width is measured with getRegExpLength on "name:value". Each key must be a
     * field name declared on DataListBean; an unknown key gives "" and is skipped.
     */
    private static void dataJudgement(GetPrinterResult.DataBean.DataListBean dataBean, StringBuffer buffer, ArrayList<GetTOPPrinterResult.DataBean.PrintStsListBean> printStsListBeanes) {
        HLog.i(TAG, "start do dataJudgement");
        HLog.i(TAG, dataBean.toString());
        int restInt = 0; //  0-本行为空  1-本行左边已有数据
        // Fields follow the list order. Each key is looked up by reflection up to three times per
        // entry: once to test the value, then again to print it and to measure it.
        for (GetTOPPrinterResult.DataBean.PrintStsListBean printStsListBean : printStsListBeanes) {
            if (TextUtils.isEmpty(getValueByPropName(dataBean, printStsListBean.getKey()))) {
                continue;
            }
            if (restInt == 0) {
                buffer.append(printStsListBean.getText() + ":" + getValueByPropName(dataBean, printStsListBean.getKey()));
                // Left-column padding is measured on the whole "name:value" text; e.g. a 4-column
                // name and value "60" give 18 - 7 = 11 spaces.
                inputSpace(18 - getRegExpLength(printStsListBean.getText() + ":" + getValueByPropName(dataBean, printStsListBean.getKey())), buffer);
                restInt++;
            } else {
                buffer.append(printStsListBean.getText() + ":" + getValueByPropName(dataBean, printStsListBean.getKey()));
                buffer.append("\n");
                restInt = 0;
            }
        }

        // As in the fixed layout, a half-filled final row is closed here.
        if (restInt == 1) {
            buffer.append("\n");
        }
        HLog.i(TAG, "end do dataJudgement");
    }


    /**
     * 输入空格
     */
    private static void inputSpace(int count, StringBuffer buffer) {
        // Zero or negative counts add nothing, so text wider than its column is never cut; the row
        // just grows past its intended width.
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            buffer.append(" ");
        }
    }

    /**
     * Draws a rule of count dashes with no newline; every caller in this class passes 32.
     */
    private static void inputCharacters(int count, StringBuffer buffer) {
        for (int i = 0; i < count; i++) {
            buffer.append("-");
        }
    }

    /**
     * Estimates printed width in columns. In English mode it is the character count, plus one when
     * the text contains ℃. Otherwise each character above U+00FF is replaced by two asterisks
     * before counting, so two such characters followed by ":25" measure 4 + 3 = 7. The result
     * depends on init having set the language flag.
     */
    public static int getRegExpLength(String key) {
        if (language_en) {
            if (key.contains("℃")) {
                return key.length() + 1;
            } else
                return key.length();
        } else {
            // In this mode every call writes the elapsed time of the replacement to standard
            // output.
            long start = System.currentTimeMillis();
            String temp = key.replaceAll("[^\\x00-\\xff]", "**");
            System.out.println("getRegExpLength time:" + (System.currentTimeMillis() - start));
            return temp.length();
        }
    }


    /**
     * @param goods    对象
     * @param propName 需要获取的属性名称字符串
     * @return value
     */
    public static String getValueByPropName(GetPrinterResult.DataBean.DataListBean goods, String propName) {
        // Looks up the field by name on the runtime class using reflection; getDeclaredField does
        // not search superclasses. Returns "" when the field is missing, inaccessible or holds
        // null (toString() then throws and the exception is caught), so the value prints blank.
        String value = null;
        HLog.i(TAG, goods.toString() + "  propName:" + propName);
        try {
            Field field = goods.getClass().getDeclaredField(propName);
            field.setAccessible(true); // 设置成true后，field.get()才不会报错
            // Non-string field values are converted with their own toString, so an Integer 25
            // becomes "25".
            value = field.get(goods).toString();
        } catch (Exception e) {
            HLog.i(TAG, "getValueByPropName exception:" + e.toString());
            return "";
        }
        HLog.i(TAG, goods.toString() + "  propName:" + propName + " value:" + value);
        return value;
    }
}
