/*
 * Decimal arithmetic helpers that route operands through BigDecimal using their decimal string
 * form, so results follow the written decimals rather than binary floating-point error, then
 * convert back to double. Rounding is half-up, both in getExpectFloat's scaling and in div's fixed
 * scale.
 */
package com.pelmebex.mylibrary.util;

import java.math.BigDecimal;

/***提供精确的加减乘除及小数位四舍五入运算*/
@SuppressWarnings("WeakerAccess, unused")
public class  Util_calculate {
	
	/**
	 * 保留count位小数（四舍五入），非正数返回0
	 **/
	public static double getExpectFloat(double value,int count){
		// Scales, rounds to a long and scales back: value 3.14159 with count 2 gives pow 100,
		// round(314.159) = 314, result 3.14; zero or negative values short-circuit to 0.
		int pow = (int) Math.pow(10d, count);
		if(value<=0){
			value=0;
		}else{
			value=(double)Math.round(pow*value)/pow;
		}
		return value;
	}

    /**
     * 提供精确的加法运算
     * String a="2.8";
     * String b ="0.82";
     * add(a,b): result=3.62;
     **/
	public static double add(String addMinuend, String addSubtraMend) {
		// Non-numeric strings throw NumberFormatException from the BigDecimal constructor.
		return new BigDecimal(addMinuend).add(new BigDecimal(addSubtraMend)).doubleValue();
	}

    /**
     * 提供精确的加法运算
     **/
    public static double add(double addMinuend, double addSubtraMend) {
        // String.valueOf keeps the short decimal form, so 0.1 + 0.2 becomes exactly 0.3 instead of
        // the double sum 0.30000000000000004.
        return add(String.valueOf(addMinuend),String.valueOf(addSubtraMend));
    }

    /**
     * 提供精确的减法运算
     **/
    public static double sub(String subMinuend, String subSubtraMend) {
        return new BigDecimal(subMinuend).subtract(new BigDecimal(subSubtraMend)).doubleValue();
    }

    /**
     * 提供精确的减法运算
     **/
    public static double sub(double subMinuend, double subSubtraMend) {
        BigDecimal b1 = new BigDecimal(Double.toString(subMinuend));
        BigDecimal b2 = new BigDecimal(Double.toString(subSubtraMend));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * 提供精确的乘法运算
     **/
    public static double multiply(double mulA, double mulB) {
        BigDecimal b1 = new BigDecimal(Double.toString(mulA));
        BigDecimal b2 = new BigDecimal(Double.toString(mulB));
        // e.g. 1.1 * 3 returns 3.3 instead of the double product 3.3000000000000003.
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供精确的除法运算
     * 由于除不尽的情况,必须精确到小数点以后几位,后面的数字,四舍五入；除数为0时返回0
     * @param divDividend 被除数
     * @param divDivisor 除数
     * @param divSocle 精确范围
     **/
    public static double div(double divDividend, double divDivisor, int divSocle) {
        if (divSocle < 0) {
            throw new IllegalArgumentException("Parameter error");
        }
        // A zero divisor returns 0 instead of reaching BigDecimal.divide, which would throw
        // ArithmeticException; otherwise e.g. div(2, 3, 2) rounds 0.666... half up to 0.67.
        if(divDivisor!=0) {
            BigDecimal b1 = new BigDecimal(Double.toString(divDividend));
            BigDecimal b2 = new BigDecimal(Double.toString(divDivisor));
            return b1.divide(b2, divSocle, BigDecimal.ROUND_HALF_UP).doubleValue();
        }else{
            return 0;
        }
    }
}
