/*
 * Holds the chosen sign, forecast type and day, and turns them into the page address the activity
 * loads. Sign and type are indexes into parallel tables of display names and path segments. getUrl
 * joins prefix, sign segment, type segment and, for day-based types, a yyyyMMdd stamp. setType and
 * setDate keep type and date in step: choosing a type resets the date, and choosing a date sets
 * the type.
 */
package dalberix.astrology.sina;

import java.util.Calendar;
import java.util.Date;

public class AstroData {
	static final String prefix= "http://vip.astro.sina.com.cn/astro/view/";

	static final String[] typeName={
		"今日运势 ",
		"明日运势 ",
		"本周运势",
		"本月运势",
		"本年运势",
		"爱情运势",	
	};
	
	/**
	 * Indexed by type; index 6 is the history type that only setDate assigns, so this table has
	 * one more entry than typeName.
	 */
	static final String[] typeUrl={
		"day",
		"day",
		"weekly",
		"monthly",
		"year",
		"year_love",
		"day",
	};
	
	static final String[] astro_name={
		"白羊座 03/21-04/19",
		"金牛座 04/20-05/20",
		"双子座 05/21-06/21",
		"巨蟹座 06/22-07/22",
		"狮子座 07/23-08/22",
		"处女座 08/23-09/22",
		"天枰座 09/23-10/22",
		"天蝎座 10/23-11/21",
		"射手座 11/22-12/21",
		"魔羯座 12/22-1/19",
		"水瓶座 01/20-02/18",
		"双鱼座 02/19-03/20",
	};
	
	/**
	 * Read at the same index as astro_name to get the path segment, so the two tables must stay in
	 * the same order.
	 */
	static final String[] astro_url={
		"aries",
		"taurus",
		"gemini",
		"cancer",
		"leo",
		"virgo",
		"libra",
		"scorpio",
		"sagittarius",
		"capricom",
		"aquarius",
		"pisces",
	};
	
	private int type=0;
	private Date date=null;
	private int astroId=0;
	
	public AstroData(){
		Date now= new Date();
		date= new Date(now.getYear(), now.getMonth(), now.getDate());
	}
	
	private Date today(){
		Date now= new Date();
		return new Date(now.getYear(), now.getMonth(), now.getDate());
	}
	private Date tomorrow(){
		Calendar cal=Calendar.getInstance();
		cal.setTime(today());
		cal.add(Calendar.DAY_OF_MONTH, 1);
		return cal.getTime();
	}

	
	//prev 4 month
	private boolean isFourMonthBefore(Date d){

		Calendar cal=Calendar.getInstance();
		cal.setTime(today());
		cal.add(Calendar.MONTH, -4);
		return d.before(cal.getTime());
	}
	
	private boolean isSameDay(Date a, Date b){
		return (a.getYear()==b.getYear()) && (a.getMonth()== b.getMonth()) && (a.getDate()==b.getDate());
	}
	
	private boolean isToday(Date d){
		return isSameDay(today(), d);
	}
	
	private boolean isTomorrow(Date d){
		return isSameDay(tomorrow(), d);
	}
	
	
	public String[] getAstroList(){
		return astro_name;
	}
	
	public String[] getTypeList(){
		return typeName;
	}
	
	public String getDateString(){
		// getYear counts from 1900 and getMonth from 0, hence the offsets; a month value of 0
		// prints as 01.
		return String.format("%4d/%02d/%02d", date.getYear()+1900, date.getMonth()+1, date.getDate());
	}
	
	private String getDatePart(){
		return String.format("%4d%02d%02d", date.getYear()+1900, date.getMonth()+1, date.getDate());
	}
	
	public String getAstroName(){
		return astro_name[astroId];
	}
	
	public String getTypeName(){
		// Types above 5 have no entry in typeName and share one label.
		return ((type>5)?"历史运势": typeName[type]);
	}
	
	public int getType(){
		return type;
	}
	
	public void setType(int type){
		switch(type){
		case 0:date=today(); break;
		case 1:date=tomorrow(); break;
		case 2:
		case 3:
		case 4: 
		case 5: 
		// Every type except tomorrow, including out-of-range values, resets the date to today.
		default: date=today(); break;
		}
		this.type=type;
	}
	
	public int getAstroId(){
		return astroId;
	}
	
	public void setAstroId(int astroId){
		this.astroId=astroId;
	}
	
	public Date getDate(){
		return date;
	}
	
	/**
	 * Today maps to type 0, tomorrow to 1, and other accepted days to 6. Days after tomorrow or
	 * more than four months back return false and leave date and type unchanged. before is strict,
	 * so a day exactly four months back is still accepted.
	 */
	public boolean setDate(Date date){
		if(isToday(date))
			type=0;
		else if(isTomorrow(date))
			type=1;
		else if(date.after(tomorrow())){
			return false;
		}else if(isFourMonthBefore(date)){
			return false;
		}
		else
			type=6;
		this.date=date;
		return true;
	}
	
	public String getUrlPrefix(){
		return prefix;
	}
	
	public String getUrl(){
		// For example astroId 0 with type 2 gives the prefix plus aries/weekly/ and no date part.
		String ret =prefix+astro_url[astroId]+"/"+typeUrl[type]+"/";

		// Only these types append the date; type 6 is a past day chosen in the date picker.
		switch(type){
		case 0: //today
		case 1: //tomorrow
		case 5: //love
		case 6: //history
			ret=ret+getDatePart();
		break;
		case 2: //weekly
		case 3: //monthly
		case 4: //yearly
		default:
		break;
		}

		return ret;
	}
	
}
