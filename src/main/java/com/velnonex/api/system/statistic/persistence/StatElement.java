/*
 * Holds one interval of resource usage for an environment, with its start time and duration. The
 * usage covers CPU, memory, disk, disk IOPS and disk I/O, and internal and external network
 * traffic in each direction. _toJSON writes each metric, putting 0 in place of null and nesting
 * the four traffic counters under "net". _fromJSON overwrites only the fields whose keys are
 * present. merge, mergePeak and addition fold another element into this one, each with its own
 * rule per metric, and fillWithZero clears the nulls those methods would fail to unbox. Elements
 * sort by start time.
 */
package com.velnonex.api.system.statistic.persistence;

import com.velnonex.api.core.utils.DateUtils;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StatElement extends AbstractStatEntity implements Comparable<StatElement> {

	/**
	 * JSON keys used by _toJSON and _fromJSON; the four NET_* keys live inside the nested "net"
	 * object rather than at the top level.
	 */
	public static final String	CPU_MHZ				= "cpumhz";
	public static final String	CPU					= "cpu";
	public static final String	NET					= "net";
	public static final String	NET_IN_INT			= "in_int";
	public static final String	NET_OUT_INT			= "out_int";
	public static final String	NET_IN_EXT			= "in_ext";
	public static final String	NET_OUT_EXT			= "out_ext";
	public static final String	MEM					= "mem";
	public static final String	DISK				= "disk";
	public static final String	DURATION			= "duration";
	public static final String	START				= "start";
	public static final String	IOPS_USED			= "iops_used";
	public static final String	IOPS_LIMIT			= "iops_limit";
	public static final String	CAPACITY			= "capacity";
	public static final String	CHANKUSED			= "chanksused";
	public static final String	CLOUDLETUSED		= "cloudletsused";
	public static final String	DISK_IO_USED		= "disk_io_used";
	public static final String	DISK_IO_LIMIT		= "disk_io_limit";

	private Integer				cpuUsed;
	private Integer				memUsed;
	private Integer				diskUsed;
	private Long				netIn_int;
	private Long				netOut_int;
	private Long				netIn_ext;
	private Long				netOut_ext;
	private Date				startTime;
	private int					duration;
	/**
	 * Starts at -1, which _toJSON reads as unset and then omits both the chanks and cloudlets
	 * keys; null writes both as 0 instead.
	 */
	private Integer				chanksUsed	= -1;
	private Integer				cloudletsUsed	= -1;
	/**
	 * Filled lazily by getCpuMHz; a value from setCpuMHz or from JSON takes precedence over the
	 * derived one.
	 */
	private Integer				cpuMHz;
	/**
	 * Defaults to 104857600 (1024*1024*100) until setId is called; it is not part of the JSON
	 * form.
	 */
	private int					id	= 1024 * 1024 * 100;
	private int					capacity;
	private Integer				diskIopsUsed;
	private Integer				diskIopsLimit;
	private Integer				diskIoUsed;
	private Integer				diskIoLimit;

	/**
	 * Leaves startTime, cpuMHz, capacity and both IOPS fields unset, so diskIopsUsed is null and
	 * isCompleted returns false until it is set.
	 */
	public StatElement(int duration, Integer cpuUsed, Integer memUsed, Integer diskUsed, Long netIn_int,
					   Long netOut_int, Long netIn_ext, Long netOut_ext, Integer diskIoUsed) {
		this.duration = duration;
		this.cpuUsed = cpuUsed;
		this.memUsed = memUsed;
		this.diskUsed = diskUsed;
		this.netIn_int = netIn_int;
		this.netOut_int = netOut_int;
		this.netIn_ext = netIn_ext;
		this.netOut_ext = netOut_ext;
		this.diskIoUsed = diskIoUsed;
	}

	public StatElement(Date startTime, int duration, Integer cpuUsed, Integer memUsed, Integer diskUsed, Long netIn_int,
					   Long netOut_int, Long netIn_ext, Long netOut_ext, Integer diskIoUsed) {
		this(duration, cpuUsed, memUsed, diskUsed, netIn_int, netOut_int, netIn_ext, netOut_ext, diskIoUsed);
		this.startTime = startTime;
	}

	/**
	 * Zeroes the usage counters but leaves diskIopsUsed null, so merge, mergePeak and addition
	 * still need fillWithZero or setDiskIopsUsed first.
	 */
	public StatElement() {
		this.cpuUsed = 0;
		this.memUsed = 0;
		this.diskUsed = 0;
		this.netIn_int = 0l;
		this.netOut_int = 0l;
		this.netIn_ext = 0l;
		this.netOut_ext = 0l;
		this.diskIoUsed = 0;
	}

	public Integer getDiskIoUsed() {
		return diskIoUsed;
	}

	public void setDiskIoUsed(Integer diskIoUsed) {
		this.diskIoUsed = diskIoUsed;
	}

	/**
	 * Unboxes the field, so this throws NullPointerException when cpuUsed is null; getMemUsed and
	 * getDiskUsed behave the same way.
	 */
	public int getCpuUsed() {
		return cpuUsed;
	}

	public void setCpuUsed(int cpuUsed) {
		this.cpuUsed = cpuUsed;
	}

	public int getDiskUsed() {
		return diskUsed;
	}

	public void setDiskUsed(int diskUsed) {
		this.diskUsed = diskUsed;
	}

	public Integer getDiskIopsUsed() {
		return diskIopsUsed;
	}

	public void setDiskIopsUsed(Integer diskIopsUsed) {
		this.diskIopsUsed = diskIopsUsed;
	}

	public Integer getDiskIopsLimit() {
		return diskIopsLimit;
	}

	public void setDiskIopsLimit(Integer diskIopsLimit) {
		this.diskIopsLimit = diskIopsLimit;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMemUsed() {
		return memUsed;
	}

	public void setMemUsed(int memUsed) {
		this.memUsed = memUsed;
	}

	public Long getNetInInt() {
		return netIn_int;
	}

	public Long getNetInExt() {
		return netIn_ext;
	}

	public void setNetInInt(Long netIn) {
		this.netIn_int = netIn;
	}

	public void setNetInExt(Long netIn) {
		this.netIn_ext = netIn;
	}

	/**
	 * Adopts the argument when the counter is null and otherwise adds to it; a null argument added
	 * to a non-null counter throws on unboxing.
	 */
	public void addNetInInt(Long netIn) {
		if (this.netIn_int == null) {
			this.setNetInInt(netIn);
		} else {
			this.netIn_int += netIn;
		}
	}

	/**
	 * Accumulates into the external inbound counter, with the same null handling as addNetInInt.
	 */
	public void addNetIn(Long netIn) {
		if (this.netIn_ext == null) {
			this.setNetInExt(netIn);
		} else {
			this.netIn_ext += netIn;
		}
	}

	public Long getNetOutInt() {
		return netOut_int;
	}

	public Long getNetOutExt() {
		return netOut_ext;
	}

	public void setNetOutInt(Long netOut) {
		this.netOut_int = netOut;
	}

	public void setNetOutExt(Long netOut) {
		this.netOut_ext = netOut;
	}

	public void addNetOutInt(Long netOut) {
		if (this.netOut_int == null) {
			this.setNetOutInt(netOut);
		} else {
			this.netOut_int += netOut;
		}
	}

	public void addNetOutExt(Long netOut) {
		if (this.netOut_ext == null) {
			this.setNetOutExt(netOut);
		} else {
			this.netOut_ext += netOut;
		}
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getChanksUsed() {
		return chanksUsed;
	}

	public void setChanksUsed(Integer chanksUsed) {
		this.chanksUsed = chanksUsed;
	}

	public Integer getCloudletsUsed() {
		return cloudletsUsed;
	}

	public void setCloudletsUsed(Integer cloudletsUsed) {
		this.cloudletsUsed = cloudletsUsed;
	}

	/**
	 * Derived as cpuUsed divided by duration, rounded, and then cached; for example cpuUsed 3000
	 * over duration 60 gives 50. A null cpuUsed or a duration that is not positive caches 0. Later
	 * changes to cpuUsed or duration, such as those made by merge, do not refresh the cached value
	 * until setCpuMHz(null) clears it.
	 */
	public Integer getCpuMHz() {
		if (this.cpuMHz == null) {
			this.cpuMHz = 0;
			if(this.cpuUsed != null && this.duration > 0){
				this.cpuMHz = Math.round(((float)this.cpuUsed) / this.duration);
			}
		}
		return this.cpuMHz;
	}

	public void setCpuMHz(Integer cpuMHz) {
		this.cpuMHz = cpuMHz;
	}

	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	/**
	 * True only when all nine listed metrics are non-null; diskIopsLimit, capacity, startTime and
	 * cpuMHz are not checked.
	 */
	public boolean isCompleted() {
		if (cpuUsed != null && memUsed != null && diskUsed != null && netIn_int != null && netOut_int != null && netIn_ext != null && netOut_ext != null && diskIopsUsed != null
			&& diskIoUsed != null) {
			return true;
		}
		return false;
	}

	
	@Override
	public JSONObject _toJSON() throws JSONException {
		JSONObject json = super._toJSON();
		// Reading through the getter may compute and cache cpuMHz as a side effect of
		// serialization.
		json.put(CPU_MHZ, this.getCpuMHz());
		if(cpuUsed != null){
			json.put(CPU, cpuUsed);
		}else{
			json.put(CPU, 0);
		}
		if(memUsed != null){
			json.put(MEM, memUsed);
		}else{
			json.put(MEM, 0);
		}
		// A null count writes both keys as 0, -1 omits both keys, and any other value writes
		// chanksUsed and cloudletsUsed as they stand.
		if(chanksUsed == null){
			json.put(CHANKUSED, 0);
			json.put(CLOUDLETUSED, 0);
		}else if(chanksUsed != -1){
			json.put(CHANKUSED, chanksUsed);
			json.put(CLOUDLETUSED, cloudletsUsed);
		}
		// capacity is a primitive, so it is always written, as 0 when never set.
		json.put(CAPACITY, capacity);
		if(diskUsed != null){
			json.put(DISK, diskUsed);
		}else{
			json.put(DISK, 0);
		}
		if(diskIopsUsed != null){
			json.put(IOPS_USED, diskIopsUsed);
		}else{
			json.put(IOPS_USED, 0);
		}
		if(diskIopsLimit != null){
			json.put(IOPS_LIMIT, diskIopsLimit);
		}else{
			json.put(IOPS_LIMIT, 0);
		}
		JSONObject netJson = new JSONObject();
		if (netIn_int != null) {
			netJson.put(NET_IN_INT, netIn_int);
		} else {
			netJson.put(NET_IN_INT, 0);
		}
		if (netOut_int != null) {
			netJson.put(NET_OUT_INT, netOut_int);
		} else {
			netJson.put(NET_OUT_INT, 0);
		}
		if (netIn_ext != null) {
			netJson.put(NET_IN_EXT, netIn_ext);
		} else {
			netJson.put(NET_IN_EXT, 0);
		}
		if (netOut_ext != null) {
			netJson.put(NET_OUT_EXT, netOut_ext);
		} else {
			netJson.put(NET_OUT_EXT, 0);
		}

		json.put(NET, netJson);
		// A negative duration, such as the -1 that fillWithZero treats as missing, is written as
		// 0.
		if(duration > 0){
			json.put(DURATION, duration);
		}else{
			json.put(DURATION, 0);
		}
		// A missing start time is written as an empty string, which _fromJSON skips on the way
		// back in.
		if(startTime != null){
			json.put(START, DateUtils.formatSqlDateTime(startTime));
		}else{
			json.put(START, "");
		}
		if(diskIoUsed != null){
			json.put(DISK_IO_USED, diskIoUsed);
		}else{
			json.put(DISK_IO_USED, 0);
		}
		return json;
	}
	
	@Override
	public StatElement _fromJSON(JSONObject json) throws JSONException {
		// Only keys present in the JSON overwrite fields, so absent keys keep their current
		// values, such as the constructor's chanksUsed of -1.
		super._fromJSON(json);
		if(json.has(CPU_MHZ)){
			// A stored cpumhz value takes precedence, so getCpuMHz will not derive it from cpu and
			// duration.
			this.cpuMHz = json.getInt(CPU_MHZ);
		}
		if(json.has(CPU)){
			this.cpuUsed = json.getInt(CPU);
		}
		if(json.has(MEM)){
			this.memUsed = json.getInt(MEM);
		}
		if(json.has(CHANKUSED)){
			this.chanksUsed = json.getInt(CHANKUSED);
		}
		if(json.has(CLOUDLETUSED)){
			this.cloudletsUsed = json.getInt(CLOUDLETUSED);
		}
		if(json.has(CAPACITY)){
			this.capacity = json.getInt(CAPACITY);
		}
		if(json.has(DISK)){
			this.diskUsed = json.getInt(DISK);
		}
		if(json.has(IOPS_USED)){
			this.diskIopsUsed = json.getInt(IOPS_USED);
		}
		if(json.has(IOPS_LIMIT)){
			this.diskIopsLimit = json.getInt(IOPS_LIMIT);
		}
		if(json.has(NET)){
			JSONObject jsonNet = json.getJSONObject(NET);
			if (jsonNet.has(NET_IN_INT)) {
				this.netIn_int = jsonNet.getLong(NET_IN_INT);
			}
			if (jsonNet.has(NET_OUT_INT)) {
				this.netOut_int = jsonNet.getLong(NET_OUT_INT);
			}
			if (jsonNet.has(NET_IN_EXT)) {
				this.netIn_ext = jsonNet.getLong(NET_IN_EXT);
			}
			if (jsonNet.has(NET_OUT_EXT)) {
				this.netOut_ext = jsonNet.getLong(NET_OUT_EXT);
			}
		}
		if(json.has(DURATION)){
			this.duration = json.getInt(DURATION);
		}
		// An empty start string is skipped; a parse failure is wrapped in JSONException to match
		// the method's declared exception.
		if(json.has(START) && !json.getString(START).isEmpty()){
			try {
				this.startTime = DateUtils.parseSqlDateTime(json.getString(START));
			} catch (ParseException ex) {
				throw new JSONException(ex);
			}
		}
		if(json.has(DISK_IO_USED)){
			this.diskIoUsed = json.getInt(DISK_IO_USED);
		}
		return this;
	}
	
	/**
	 * Combines two samples. Duration, CPU, traffic, IOPS and disk I/O are summed, while memory and
	 * disk become the truncated mean of the two; for example memUsed 300 and 501 give 400. Each
	 * field used must be non-null on both elements, or unboxing throws NullPointerException. A
	 * cpuMHz value already cached is not recomputed.
	 */
	public void merge(StatElement element) {
		duration += element.duration;
		this.cpuUsed += element.getCpuUsed();
		this.memUsed = (this.memUsed + element.getMemUsed()) / 2;
		this.diskUsed = (this.diskUsed + element.getDiskUsed()) / 2;
		netIn_int += element.getNetInInt();
		netOut_int += element.getNetOutInt();
		netIn_ext += element.getNetInExt();
		netOut_ext += element.getNetOutExt();
		this.diskIopsUsed += element.getDiskIopsUsed();
		this.diskIoUsed += element.getDiskIoUsed();
	}
	
	/**
	 * Like merge, except CPU becomes the truncated mean (90 and 45 give 67) and memory and disk
	 * keep the larger of the two values. Duration, traffic, IOPS and disk I/O are summed, and the
	 * same non-null precondition applies.
	 */
	public void mergePeak(StatElement element) {
		duration += element.duration;
		this.cpuUsed = (this.cpuUsed + element.getCpuUsed()) / 2;
		this.memUsed = this.memUsed > element.getMemUsed() ? this.memUsed : element.getMemUsed();
		this.diskUsed = this.diskUsed > element.getDiskUsed() ? this.diskUsed : element.getDiskUsed();
		netIn_int += element.getNetInInt();
		netOut_int += element.getNetOutInt();
		netIn_ext += element.getNetInExt();
		netOut_ext += element.getNetOutExt();
		this.diskIopsUsed += element.getDiskIopsUsed();
		this.diskIoUsed += element.getDiskIoUsed();
	}

	/**
	 * Sums every metric, memory and disk included, under the same non-null precondition as merge.
	 */
	public void addition(StatElement element) {
		duration += element.duration;
		this.cpuUsed += element.getCpuUsed();
		this.memUsed += element.getMemUsed();
		this.diskUsed += element.getDiskUsed();
		netIn_int += element.getNetInInt();
		netOut_int += element.getNetOutInt();
		netIn_ext += element.getNetInExt();
		netOut_ext += element.getNetOutExt();
		this.diskIopsUsed += element.getDiskIopsUsed();
		this.diskIoUsed += element.getDiskIoUsed();
	}

	/**
	 * Fills only null fields, and a duration of -1, with zero, keeping values already present.
	 */
	public void fillWithZero() {
		fillWithZero(false);
	}

	/**
	 * With isReplace true, resets all ten listed fields to 0 whatever they hold. diskIopsLimit,
	 * capacity, chanksUsed, cloudletsUsed, cpuMHz and startTime are never touched.
	 */
	public void fillWithZero(boolean isReplace) {
		if (isReplace || this.memUsed == null) {
			this.memUsed = 0;
		}
		if (isReplace || this.cpuUsed == null) {
			this.cpuUsed = 0;
		}
		// duration is a primitive, so -1 rather than null counts as missing; other negative values
		// are kept when isReplace is false.
		if (isReplace || this.duration == -1) {
			this.duration = 0;
		}
		if (isReplace || this.netIn_int == null) {
			this.netIn_int = 0l;
		}
		if (isReplace || this.netOut_int == null) {
			this.netOut_int = 0l;
		}
		if (isReplace || this.netIn_ext == null) {
			this.netIn_ext = 0l;
		}
		if (isReplace || this.netOut_ext == null) {
			this.netOut_ext = 0l;
		}
		if (isReplace || this.diskUsed == null) {
			this.diskUsed = 0;
		}
		if (isReplace || this.diskIopsUsed == null) {
			this.diskIopsUsed = 0;
		}
		if (isReplace || this.diskIoUsed == null) {
			this.diskIoUsed = 0;
		}
	}

	/**
	 * Orders by startTime, so both elements need a start time set or the comparison throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(StatElement t) {
		return this.startTime.compareTo(t.getStartTime());
	}
}
