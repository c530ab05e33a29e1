/*
 * Plain data holder for one subscriber: public String fields, all null until set, that
 * SubscriberOperations copies to and from one table row.
 */
package rendador.in.bean;

import java.io.Serializable;

public class SubscriberBean implements Serializable {
	private static final long serialVersionUID = 3007252599060209823L;

	/**
	 * Filled only when rows are read back, from the auto-increment row id; insert and update never
	 * write it.
	 */
	public String id = null;
	public String clientid = null;
	public String consumerno = null;
	public String subName = null;
	public String nickname = null;
	public String fatherName = null;
	public String address = null;
	public String postoffice = null;
	public String pincode = null;
	public String idType = null;
	public String idNumber = null;
	public String area = null;
	public String mobile = null;
	public String contactNo = null;
	public String email = null;
	public String stbNumber = null;
	public String stbmanufacturer = null;		
	public String casid = null;
	public String boxtype = null;
	public String cardNumber = null;
	public String stbmodelno = null;
	public String cafNumber = null;
}
