/*
 * Holds configuration for one search engine: its full name, rules for the title, default page,
 * home page and result page, a list of query parameter names and a list of domains. readFrom and
 * writeTo map these seven fields to Jce tags 0 through 6 in the same order. The two list fields
 * start as null, unlike the strings, and writeTo omits any null field, so an instance built with
 * the no-argument constructor serializes only tags 0 to 4.
 */
package MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

import java.util.ArrayList;

/**
 * 搜索配置规则
 */
public final class SearchConfRule extends JceStruct
{

    /**
     * 搜索引擎全称
     */
    public String sFullName;

    /**
     * 标题规则
     */
    public String sTitleRule;

    /**
     * 默认页面规则
     */
    public String sDefaultPageRule;

    /**
     * 首页规则
     */
    public String sHomePageRule;

    /**
     * 结果页规则
     */
    public String sResultPageRule;

    /**
     * 查询词参数列表
     */
    public ArrayList<String> vQueryParams;

    /**
     * 域名列表
     */
    public ArrayList<String> vDomain;

    public SearchConfRule()
    {
        sFullName = "";
        sTitleRule = "";
        sDefaultPageRule = "";
        sHomePageRule = "";
        sResultPageRule = "";
        vQueryParams = null;
        vDomain = null;
    }

    /**
     * Arguments are stored as given, including null lists, which writeTo then skips.
     */
    public SearchConfRule(String sFullName, String sTitleRule, String sDefaultPageRule, String sHomePageRule, String sResultPageRule, ArrayList<String> vQueryParams, ArrayList<String> vDomain)
    {
        this.sFullName = "";
        this.sTitleRule = "";
        this.sDefaultPageRule = "";
        this.sHomePageRule = "";
        this.sResultPageRule = "";
        this.vQueryParams = null;
        this.vDomain = null;
        this.sFullName = sFullName;
        this.sTitleRule = sTitleRule;
        this.sDefaultPageRule = sDefaultPageRule;
        this.sHomePageRule = sHomePageRule;
        this.sResultPageRule = sResultPageRule;
        this.vQueryParams = vQueryParams;
        this.vDomain = vDomain;
    }
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.sFullName = _is.readString(0, false);
        this.sTitleRule = _is.readString(1, false);
        this.sDefaultPageRule = _is.readString(2, false);
        this.sHomePageRule = _is.readString(3, false);
        this.sResultPageRule = _is.readString(4, false);
        // The static one-element lists are passed to read as sample values for tags 5 and 6; the
        // raw ArrayList cast is unchecked.
        this.vQueryParams = (ArrayList)_is.read(cache_vQueryParams, 5, false);
        this.vDomain = (ArrayList)_is.read(cache_vDomain, 6, false);
    }
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if(null != this.sFullName){
            _os.write(this.sFullName, 0);
        }
        if(null != this.sTitleRule){
            _os.write(this.sTitleRule, 1);
        }
        if(null != this.sDefaultPageRule){
            _os.write(this.sDefaultPageRule, 2);
        }
        if(null != this.sHomePageRule){
            _os.write(this.sHomePageRule, 3);
        }
        if(null != this.sResultPageRule){
            _os.write(this.sResultPageRule, 4);
        }
        // A null list omits its tag, so a reader gets no entry for tag 5 or 6.
        if(null != this.vQueryParams){
            _os.write(this.vQueryParams, 5);
        }
        if(null != this.vDomain){
            _os.write(this.vDomain, 6);
        }
    }
    static ArrayList<String> cache_vQueryParams;
    static ArrayList<String> cache_vDomain;

    /**
     * The static block builds each sample list with a single empty string before any readFrom call
     * can use it.
     */
    static 
    {
        cache_vQueryParams = new ArrayList<String>();
        cache_vQueryParams.add("");
        cache_vDomain = new ArrayList<String>();
        cache_vDomain.add("");
    }
}
