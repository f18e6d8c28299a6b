package MTT;

public final class FolderInfoOpenType implements java.io.Serializable
{
}
