/*
 * Holds one device's readings and status, with most values kept as the text they were set with.
 * Getters for measured values pass the stored field through errString, which turns readings below
 * -998 into "----" and empty or null values into "", so display code gets ready text. Identity,
 * type, status, warning, date and some threshold getters return the field untouched. The class
 * implements Serializable and every field is a String or Integer, so a whole instance can be
 * written with Java serialization.
 */
package com.galdavio.smart.myapplication.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * ======================================
 * Describe: 设备监测数据集合
 * ======================================
 */

public class DataListBean implements Serializable {


    /**
     * pm100 is returned raw by its getter, unlike pm25 and pm10.
     */
    private String pm100;
    private String sn;
    private String deviceName;
    private String formaldehyde;
    private Integer deviceType;
    private String deviceTypes;
    private Integer electricity;
    private String temperature;
    private String humidity;
    private String carbonDioxide;
    private String pm10;
    private String tvoc;
    private String pm25;
    private String ammonia;
    private String light;
    private String pressure;
    private String ph;
    private String temperatureHigh;
    private String temperatureLow;
    private String humidityHigh;
    private String humidityLow;
    /**
     * do1 and do2 are stored as Integer but read back as String through errString, so their getter
     * and setter types differ.
     */
    private Integer do1;
    private Integer do2;
    private String isOutages;
    private String di1;
    private String di2;
    private Integer status;
    private String warning;

    private String date;


    public String getPm100() {
        return pm100;
    }

    public void setPm100(String pm100) {
        this.pm100 = pm100;
    }

    public String getDi1() {
        return di1;
    }

    public void setDi1(String di1) {
        this.di1 = di1;
    }

    public String getDi2() {
        return di2;
    }

    public void setDi2(String di2) {
        this.di2 = di2;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypes() {
        return deviceTypes;
    }

    public void setDeviceTypes(String deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public Integer getElectricity() {
        return electricity;
    }

    public void setElectricity(Integer electricity) {
        this.electricity = electricity;
    }

    /**
     * Filtered through errString: a stored "-999" comes back as "----", and a stored "23.5" comes
     * back unchanged.
     */
    public String getTemperature() {
        return errString(temperature);
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return errString(humidity);
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getFormaldehyde() {
        return errString(formaldehyde);
    }

    public void setFormaldehyde(String formaldehyde) {
        this.formaldehyde = formaldehyde;
    }

    public String getTvoc() {
        return errString(tvoc);
    }

    public void setTvoc(String tvoc) {
        this.tvoc = tvoc;
    }

    public String getPm25() {
        return errString(pm25);
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getPm10() {
        return errString(pm10);
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getCarbonDioxide() {
        return errString(carbonDioxide);
    }

    public void setCarbonDioxide(String carbonDioxide) {
        this.carbonDioxide = carbonDioxide;
    }

    public String getAmmonia() {
        return errString(ammonia);
    }

    public void setAmmonia(String ammonia) {
        this.ammonia = ammonia;
    }

    public String getLight() {
        return errString(light);
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getPressure() {
        return errString(pressure);
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getPh() {
        return errString(ph);
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    /**
     * Returned raw, without errString. The same holds for humidityHigh and humidityLow, while
     * temperatureLow is filtered.
     */
    public String getTemperatureHigh() {
        return temperatureHigh;
    }

    public void setTemperatureHigh(String temperatureHigh) {
        this.temperatureHigh = temperatureHigh;
    }

    /**
     * Goes through errString, so a value below -998 reads as "----" here.
     */
    public String getTemperatureLow() {
        return errString(temperatureLow);
    }

    public void setTemperatureLow(String temperatureLow) {
        this.temperatureLow = temperatureLow;
    }

    public String getHumidityHigh() {
        return humidityHigh;
    }

    public void setHumidityHigh(String humidityHigh) {
        this.humidityHigh = humidityHigh;
    }

    public String getHumidityLow() {
        return humidityLow;
    }

    public void setHumidityLow(String humidityLow) {
        this.humidityLow = humidityLow;
    }

    /**
     * A stored do1 of -999 reads as "----" and 0 reads as "0". An unset (null) do1 reads as ""
     * because null fails the Integer check and falls into the String branch.
     */
    public String getDo1() {
        return errString(do1);
    }

    public void setDo1(Integer do1) {
        this.do1 = do1;
    }

    public String getDo2() {
        return errString(do2);
    }

    public void setDo2(Integer do2) {
        this.do2 = do2;
    }

    public String getIsOutages() {
        return isOutages;
    }

    public void setIsOutages(String isOutages) {
        this.isOutages = isOutages;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    // Values below -998 mark an invalid reading and are shown as "----"
    private String errString(Object str) {

        // The cutoff is strict, so -999 gives "----" while -998 gives "-998".
        if (str instanceof Integer) {
            int temp = (int) str;
            if (temp < -998) {
                return "----";
            } else {
                return String.valueOf(str);
            }
        } else {
            // A null of either type lands here. The cast to String succeeds on null, and
            // TextUtils.isEmpty treats null and "" alike, so both return "".
            String tempStr = (String) str;
            if(TextUtils.isEmpty(tempStr)){
                return "";
            }else if (Float.parseFloat(tempStr) < -998) {
                return "----";
            } else {
                // The stored text is returned unchanged, so "25.00" stays "25.00" rather than
                // being reformatted.
                return String.valueOf(str);
            }
        }

    }
}
